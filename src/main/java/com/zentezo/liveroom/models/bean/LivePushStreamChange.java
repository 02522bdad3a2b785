/*
 * Turns a push stream change message into a plain bean holding only the new stream URL.
 */
package com.zentezo.liveroom.models.bean;

import com.cylavik.livemessage.LiZhiLiveMessage;

/**
 * 直播的推流地址变更
 */
public class LivePushStreamChange {

    public String streamUrl;

    /**
     * A null message gives null, and a message without a URL gives a bean whose streamUrl stays
     * null.
     */
    public static LivePushStreamChange from(LiZhiLiveMessage.livePushStreamChange pushStreamChange) {
        if (pushStreamChange != null) {
            LivePushStreamChange streamChange = new LivePushStreamChange();
            if (pushStreamChange.hasStreamUrl()) {
                streamChange.streamUrl = pushStreamChange.getStreamUrl();
            }
            return streamChange;
        }
        return null;
    }
}
