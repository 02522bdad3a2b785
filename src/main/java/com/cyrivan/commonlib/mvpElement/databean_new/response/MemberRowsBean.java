/*
 * Flat record of one member row, held in public fields with no logic.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class MemberRowsBean {

    public String activityId;
    public String backgruoud;
    public int contributionNum;
    public String createTime;
    public boolean friend;
    /**
     * friendsNum, likeNums and type are boxed Integers, so they can be null, unlike the int
     * counters, which default to 0.
     */
    public Integer friendsNum;
    public int level;
    public Integer likeNums;
    public int loveCount;
    public String nickname;
    public int num;
    public boolean official;
    public boolean officialCertification;
    public String photo;
    public int ranking;
    public Integer type;
    public String userId;
    public boolean winning;
}
