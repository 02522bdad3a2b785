/*
 * Callback receiving each dispatched event id, stream identifier and state number.
 */
package com.zentezo.liveengine.pull.service;

/**
 * 拉流的事件回调接口
 */
public interface PullPlayerChanger {

    void onEvent(int eventId, String liveId, int state);
}
