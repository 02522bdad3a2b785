/*
 * Holds one reply: id, text, author nickname and photo, and creation time, all strings read
 * through getters only.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * A reply to a comment.
 */
public class SubCommentBean {
    private String uuid;
    private String content;
    private String nickname;
    private String photo;
    /**
     * A string with no fixed format here.
     */
    private String createTime;

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCreateTime() {
        return createTime;
    }
}
