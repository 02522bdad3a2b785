/*
 * Holds an invite code plus five int counters, all of which read 0 when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class InvitationBean {


    /**
     * inviteCode : string
     * hasInvitePeopleNum : 0
     * todayInviteNum : 0
     * maxEveryInviteNum : 0
     * inviteAwardBean : 0
     * inviteTotalBean : 0
     */

    public String inviteCode;
    public int hasInvitePeopleNum;
    public int todayInviteNum;
    /**
     * Only stored; no code here compares todayInviteNum against it.
     */
    public int maxEveryInviteNum;
    public int inviteAwardBean;
    public int inviteTotalBean;

}
