/*
 * One record row; loveValue is a nullable Integer, and updateTime is a long while createTime stays
 * a String.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class LoveRowsBean {

    public Integer loveValue;
    public int bizType;
    public String remark;
    public String uuid;
    public String userId;
    public String creator;
    public String createTime;
    public String modifier;
    public long updateTime;
}
