/*
 * Plain holder for one row of four string fields, with no logic.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class SupportRoomRowsBean {
    public String title;
    public String content;
    public String pic;
    public String uuid;
}
