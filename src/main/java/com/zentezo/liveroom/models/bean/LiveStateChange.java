/*
 * Turns a live state change message into a plain bean holding only the new state code.
 */
package com.zentezo.liveroom.models.bean;

import com.cylavik.livemessage.LiZhiLiveMessage;

/**
 * 直播的状态改变
 */
public class LiveStateChange {

    // 直播状态改变
    // 1：开始 -1：直播结束
    public int liveState;

    /**
     * A null message gives null. A message without a state leaves liveState at 0, the same value
     * as preview.
     */
    public static LiveStateChange from(LiZhiLiveMessage.liveStateChange liveStateChange) {
        if (liveStateChange != null) {
            LiveStateChange stateChange = new LiveStateChange();
            if (liveStateChange.hasLiveState()) {
                stateChange.liveState = liveStateChange.getLiveState();
            }
            return stateChange;
        }
        return null;
    }
}
