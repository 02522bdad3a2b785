/*
 * Holds one detail record made of scalar fields, a list of typed content entries and a list of
 * star name records; both lists are null until assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class GodDetailBean {

    public String uuid;
    public String title;
    public String photo;
    public String picUrl;
    /**
     * fansNum, shareNum, type and hisTotal are boxed Integer values, so they can be null, and
     * unboxing a null one throws NullPointerException.
     */
    public Integer fansNum;
    public Integer shareNum;
    public Integer type;
    public String introduction;
    public String releaseTime;
    public String cancelReason;
    public String starIds;
    public List<contentBean> contents;
    public List<StarName> starNameModelList;
    public Integer hisTotal;

    /**
     * like and isFriend are primitive booleans, so an absent value reads as false.
     */
    public boolean like;
    public int likeNumTotal;
    public int commentsNumTotal;
    public int voteNumTotal;
    public int state;
    public int showType;
    public String refuseReason;
    public String tags;


    public String userId;
    public String nickname;
    public String godShowId;
    public boolean isFriend;


    /**
     * value and type are both Strings; nothing here interprets type.
     */
    public static class contentBean {
        public String value;
        public String type;
    }

    public static class StarName {
        public String uuid;
        public String name;
        public String photo;
    }
}
