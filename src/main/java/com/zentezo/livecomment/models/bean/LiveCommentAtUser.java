package com.zentezo.livecomment.models.bean;

/**
 * A user mentioned (@) in a comment being written.
 */
public class LiveCommentAtUser {
    public long userId;
    public String name;

    public LiveCommentAtUser(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }
}
