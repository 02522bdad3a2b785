/*
 * Callbacks that LiveRoomManager forwards to the caller: state, start time, duration, stream URLs
 * and user id.
 */
package com.zentezo.liveroom.models.bean;

public interface LiveRoomListener {
    void onState(int liveState);

    void onStartTime(long startTime);
    void onStartDuration(long startDuration);

    void onPullStreamUrl(String url);

    void onPushStreamUrl(String url);

    void onUserId(long userId);
}
