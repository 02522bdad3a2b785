/*
 * Flat record of one notice: action, activityType and noticeType as int codes, text and ids as
 * strings, and a whetherRead flag defaulting to false.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class NotifyRowsBean {

    public int action;
    public String activityId;
    public String activityPic;
    public int activityType;
    public String createTime;
    public String detail;
    public int noticeType;
    public String sendUserId;
    public String title;
    public String uuid;
    public boolean whetherRead;
}
