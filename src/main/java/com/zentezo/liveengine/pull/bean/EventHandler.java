/*
 * Source-only int constants naming the event types passed first to fireEvent.
 */
package com.zentezo.liveengine.pull.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件状态声明
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EventHandler {
    int EVENT_STATE_CHANGED = 3;
    int EVENT_ERROR = 2;
    int EVENT_COMPLETION = 1;
}
