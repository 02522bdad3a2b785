/*
 * Carries the changing part of a live card, its listener count and state, keyed by live id and
 * converted from the status sync message. Fields absent from the message stay 0, and a null
 * message gives null.
 */
package com.zentezo.live.sdk.liveflow;

import com.cylavik.lzlive.protocol.LZLiveBusinessPB;

public class LiveDynamicInfo {
    public long liveId;
    public int listeners;
    public int state;

    public static LiveDynamicInfo from(LZLiveBusinessPB.liveDynamicInfo liveCard) {
        if (liveCard != null) {
            LiveDynamicInfo ldi = new LiveDynamicInfo();
            if (liveCard.hasLiveId()) {
                ldi.liveId = liveCard.getLiveId();
            }

            if (liveCard.hasListeners()) {
                ldi.listeners = liveCard.getListeners();
            }

            if (liveCard.hasState()) {
                ldi.state = liveCard.getState();
            }

            return ldi;
        }
        return null;
    }
}
