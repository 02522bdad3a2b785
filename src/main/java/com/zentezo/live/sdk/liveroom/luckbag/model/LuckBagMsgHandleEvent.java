/*
 * Event posted on EventBus to report the banner's playback status for one live room, with the
 * status code kept as the base event's data and the room id alongside.
 */
package com.zentezo.live.sdk.liveroom.luckbag.model;

import com.zentezo.livebase.events.BaseEvent;

// 红包气泡播报状态    1: 状态为等待进入直播间的播报
//                    2: 状态为播报中
//                    3: 状态为播报完成，等待离开直播间
public final  class LuckBagMsgHandleEvent extends BaseEvent<Integer>
{
    public long mLiveId;

    public LuckBagMsgHandleEvent(Integer status,long liveId)
    {
        super(status);
        mLiveId = liveId;
    }


    @Override
    public final String toString()
    {
        return "LuckBagMsgHandleEvent{statu=" + data +
                ", mLiveId=" +  mLiveId +
                '}';
    }
}
