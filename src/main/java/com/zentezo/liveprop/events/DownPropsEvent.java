/*
 * Empty marker posted on EventBus when a prop package has no database record.
 */
package com.zentezo.liveprop.events;

/**
 * 过期或者不存在道具资源
 */
public class DownPropsEvent {

    public DownPropsEvent() {
    }
}
