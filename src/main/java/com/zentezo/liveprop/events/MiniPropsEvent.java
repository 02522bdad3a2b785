/*
 * Carries a list of prop effects as the BaseEvent payload for mini props.
 */
package com.zentezo.liveprop.events;

import com.zentezo.livebase.events.BaseEvent;
import com.zentezo.liveprop.models.beans.LivePropEffect;

import java.util.List;

/**
 * 迷你礼物事件
 */
public class MiniPropsEvent extends BaseEvent<List<LivePropEffect>> {


    public MiniPropsEvent(List<LivePropEffect> propsEffect) {
        super(propsEffect);
    }
}
