/*
 * Turns a listener-count message into a plain bean holding the online and total counts.
 */
package com.zentezo.liveroom.models.bean;

import com.cylavik.livemessage.LiZhiLiveMessage;

/**
 * 直播的听众数更新
 */

public class LiveListeners {

    public long onlineListeners;
    public long totalListeners;

    /**
     * Null input gives null. A count the message lacks is not copied and stays 0.
     */
    public static LiveListeners from(LiZhiLiveMessage.liveListeners listeners) {
        if (listeners != null) {
            LiveListeners liveListeners = new LiveListeners();
            if (listeners.hasOnlineListeners()) {
                liveListeners.onlineListeners = listeners.getOnlineListeners();
            }
            if (listeners.hasTotalListeners()) {
                liveListeners.totalListeners = listeners.getTotalListeners();
            }
            return liveListeners;
        }
        return null;
    }
}
