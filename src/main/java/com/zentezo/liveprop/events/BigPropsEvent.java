/*
 * Carries a list of prop effects as the BaseEvent payload for big full-screen props.
 */
package com.zentezo.liveprop.events;

import com.zentezo.livebase.events.BaseEvent;
import com.zentezo.liveprop.models.beans.LivePropEffect;

import java.util.List;

/**
 * 大礼物事件
 */
public class BigPropsEvent extends BaseEvent<List<LivePropEffect>> {


    public BigPropsEvent(List<LivePropEffect> propsEffect) {
        super(propsEffect);
    }
}
