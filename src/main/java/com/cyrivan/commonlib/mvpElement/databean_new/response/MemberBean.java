/*
 * Member summary; friend and official are primitive booleans, so a missing value reads as false.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class MemberBean {

    /**
     * userId : string
     * nickname : string
     * photo : string
     */

    public String userId;
    public String nickname;
    public String photo;
    public boolean friend;
    public boolean official;
    public int contributionNum;
}
