/*
 * Flat data holder of comment fields, all public Strings except the int activityType; it has no
 * methods.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class CommentBean {

    public String activityId;
    public String content;
    public String createTime;
    public String nickname;
    public String photo;
    public String titile;
    public String userId;
    public String userName;
    public String uuid;
    public String image;
    /**
     * parentId, parentContent and parentComments are independent strings; nothing here links them
     * to another CommentBean object.
     */
    public String parentId;
    public String parentContent;
    public String parentComments;
    public int activityType;

}
