/*
 * Turns a pull stream change message into a plain bean holding only the new stream URL.
 */
package com.zentezo.liveroom.models.bean;

import com.cylavik.livemessage.LiZhiLiveMessage;

/**
 * 直播的拉流地址变更
 */
public class LivePullStreamChange {

    public String streamUrl;

    /**
     * A null message gives null, and a message without a URL gives a bean whose streamUrl stays
     * null.
     */
    public static LivePullStreamChange from(LiZhiLiveMessage.livePullStreamChange pullStreamChange) {
        if (pullStreamChange != null) {
            LivePullStreamChange streamChange = new LivePullStreamChange();
            if (pullStreamChange.hasStreamUrl()) {
                streamChange.streamUrl = pullStreamChange.getStreamUrl();
            }
            return streamChange;
        }
        return null;
    }
}
