/*
 * Event that carries an integer status as its BaseEvent data, together with the live id it belongs
 * to.
 */
package com.zentezo.live.sdk.liveroom.enternotice.event;

import com.zentezo.livebase.events.BaseEvent;

/**
 * 幸运红包弹出框状态
 */
public final class LiveStatusEvent extends BaseEvent<Integer> {
    /**
     * 直播id
     */
    public long liveId;
    
    public LiveStatusEvent(Integer statu, long liveId) {
        super(statu);
        this.liveId = liveId;
    }
    
    @Override
    public String toString() {
        // The status is printed from the inherited data field.
        return "LuckBagMsgHandleEvent{" +
                "statu=" + data +
                ", mLiveId=" + liveId +
                '}';
    }
}
