/*
 * Empty event type; posting an instance is the whole signal.
 */
package com.cyrivan.commonlib.event;

//登录失效（token过期）
public class ReLoginEvent {
    public ReLoginEvent() {
    }
}
