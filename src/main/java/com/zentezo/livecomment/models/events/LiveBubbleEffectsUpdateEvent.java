/*
 * Carries no fields; its type alone is the whole event.
 */
package com.zentezo.livecomment.models.events;

/**
 * 更新气泡特效列表的事件
 */
public class LiveBubbleEffectsUpdateEvent {
    public LiveBubbleEffectsUpdateEvent() {
    }
}
