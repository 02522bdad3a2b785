/*
 * Holds a user id and name, set by the constructor, to be posted as an event.
 */
package com.zentezo.livebase.msgcenter.models.bean;

/**
 * 列表里面点击@用户 eventbus event
 */
public class LiveAtUserEvent {
    public long mUserId;
    public String mUserName;

    public LiveAtUserEvent(long userId, String userName) {
        mUserId = userId;
        mUserName = userName;
    }
}
