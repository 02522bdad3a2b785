/*
 * Serializable model for one star activity, holding text, time, picture and id fields, a type
 * string and the type constants.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.loca;

import java.io.Serializable;

public class StarActivity implements Serializable{
    public static final String TYPE_ACTIVITY_ONLINE_SUPPORT = "activity_online_support";
    public static final String TYPE_ACTIVITY_OFFLINE_SUPPORT = "activity_offline_support";


    public static final String TYPE_ACTIVITY_1 = "1";
    public static final String TYPE_ACTIVITY_2 = "2";
    public static final String TYPE_ACTIVITY_3 = "3";
    public static final String TYPE_ACTIVITY_4 = "4";
    /**
     * Holds the string "unKnow", not "5", so compare with this constant rather than a literal.
     */
    public static final String TYPE_ACTIVITY_5 = "unKnow";
    public String title;
    public String subtitle;
    public String time;
    public String activityId;
    public String activityPic;

    public String type;

}
