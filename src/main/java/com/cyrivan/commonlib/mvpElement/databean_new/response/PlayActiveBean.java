/*
 * Flat activity record with name, cover picture, uuid and two separate read counters, readNum and
 * falseReadNum.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class PlayActiveBean {

    public String activityName;
    public String coverPic;
    public int falseReadNum;
    public int readNum;
    public String uuid;

}
