/*
 * Serializable row for one comment, which can hold a nested CommentListBean of replies through
 * childReply, so the pair forms a tree with no fixed depth. Serializing a row also serializes its
 * reply subtree, which only works because both classes implement Serializable. The only logic is
 * toString, which joins a subset of fields into a readable string.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

public class CommentRowBean implements Serializable {

    public String activityId;
    public int activityType;
    public int commentsStorey;
    public String content;
    public String createTime;
    public long floorNum;
    public String image;
    public boolean likeStatus;
    public boolean official;
    public boolean officialCertification;
    public String parentComments;
    public String photo;
    public int praiseCount;
    public String userId;
    public String userName;
    public String nickname;
    public String uuid;
    public int uniqueIdentifies;
    public boolean whetherRead;
    public String parentId;
    public String titile;
    /**
     * commentsStorey and comments_storey are two separate int fields; setting one leaves the other
     * unchanged, and toString prints only comments_storey.
     */
    public int comments_storey;
    /**
     * Defaults to null; when set, each nested row can carry its own childReply, so code walking
     * replies must stop on null at every level.
     */
    public CommentListBean childReply;

    public String parentContent;
    public String parentName;
    public String parentNameId;

    public boolean needDraw;
    /**
     * Boxed Integer, so it can be null, unlike the primitive fields, which default to 0 or false.
     */
    public Integer ruleType;

    public String noticeId;

    public String userPicture;
    public String imageList;

    /**
     * childReply is appended through CommentListBean's toString, and that class defines none, so
     * the inherited Object form is printed rather than the nested rows. commentsStorey, needDraw,
     * ruleType, noticeId, userPicture and imageList are not printed.
     */
    @Override
    public String toString() {
        return "CommentRowBean{" +
                "activityId='" + activityId + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", floorNum=" + floorNum +
                ", likeStatus=" + likeStatus +
                ", official=" + official +
                ", officialCertification=" + officialCertification +
                ", parentName='" + parentName + '\'' +
                ", parentNameId='" + parentNameId + '\'' +
                ", photo='" + photo + '\'' +
                ", praiseCount=" + praiseCount +
                ", userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", uuid='" + uuid + '\'' +
                ", uniqueIdentifies=" + uniqueIdentifies +
                ", childReply=" + childReply +
                ", activityType=" + activityType +
                ", parentId='" + parentId + '\'' +
                ", image='" + image + '\'' +
                ", titile='" + titile + '\'' +
                ", parentContent='" + parentContent + '\'' +
                ", parentComments='" + parentComments + '\'' +
                ", userName='" + userName + '\'' +
                ", whetherRead='" + whetherRead + '\'' +
                ", comments_storey='" + comments_storey + '\'' +
                '}';
    }
}
