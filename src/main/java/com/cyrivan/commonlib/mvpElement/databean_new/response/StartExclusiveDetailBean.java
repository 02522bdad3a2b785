/*
 * Detail of one exclusive content item. Counts read 0 and flags read false when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class StartExclusiveDetailBean {

    public String uuid;
    public String picUrl;
    public String title;
    public String fileUrl;
    public int videoType;
    public String content;
    /**
     * A separate int field named his; there is no hits field in this class.
     */
    public int his;
    public int commentsNum;
    public int likeNum;
    public int shareNum;
    public boolean like;
    public boolean allowComment;
    public boolean showComment;
    public String createTime;
    public String shareDescription;
}
