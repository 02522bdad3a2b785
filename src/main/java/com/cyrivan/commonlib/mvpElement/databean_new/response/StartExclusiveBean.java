/*
 * One exclusive content item with its type codes and counts as ints that read 0 when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class StartExclusiveBean {

    public String uuid;
    public String title;
    public String picUrl;
    public String fileUrl;
    public int exclusiveType;
    public int videoType;
    public String videoTime;
    public int commentsNum;
    public int hits;
}
