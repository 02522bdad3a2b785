/*
 * Flat record of one support-gold entry: owner, activity, time strings, gold amounts and int
 * codes, with no logic.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class MySupportGoldBean {

    public String description;
    public String endTime;
    public String photo;
    public String nickname;
    public boolean officialCertification;
    /**
     * Gold counts are plain ints stored as given; nothing here relates reachGold to targetGold or
     * supportGold to reachSupportGold.
     */
    public int reachGold;
    public int reachSupportGold;
    public String startTime;
    public int supportGold;
    public int supportType;
    public int targetGold;
    public int type;
    public int useType;
    public String userId;
    public String uuid;
    public String activityName;
    public String activityPic;
    public int refundStatus;
}
