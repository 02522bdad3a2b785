/*
 * Plain holder for a push notification payload; every field, including activityId and
 * activityType, is a String even though the sample values are numbers.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.other;

public class JPushNotificationBean {

    /**
     * activityId : 22
     * action : REDIRECTTOLIVE
     * noticeType : QUESTION
     * activityType : 3
     */

    public String activityId;
    public String action;
    public String noticeType;
    public String userId;
    public String activityType;
}
