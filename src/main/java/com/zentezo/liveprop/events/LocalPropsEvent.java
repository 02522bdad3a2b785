/*
 * Carries a list of prop effects as the BaseEvent payload for locally sourced props.
 */
package com.zentezo.liveprop.events;

import com.zentezo.livebase.events.BaseEvent;
import com.zentezo.liveprop.models.beans.LivePropEffect;

import java.util.List;

/**
 * 本地礼物事件
 */
public class LocalPropsEvent extends BaseEvent<List<LivePropEffect>> {

    public LocalPropsEvent(List<LivePropEffect> propsEffect) {
        super(propsEffect);
    }

    @Override
    public String toString() {
        // Prints the data, isLocal and repeatType fields that this class takes from BaseEvent.
        return "LocalPropsEvent{" +
                "data=" + data +
                ", isLocal=" + isLocal +
                ", repeatType=" + repeatType +
                '}';
    }
}
