/*
 * Account record holding string identifiers, login fields, type and state, with creation and
 * update times stored as long numbers.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class UserBean {

    public String uuid;
    public String loginId;
    public String loginName;
    public String accountType;
    public String type;
    public String state;
    public long createTime;
    public long updateTime;
}
