/*
 * Field-free event with only a no-argument constructor; its class alone carries meaning.
 */
package com.zentezo.livebase.events;

/**
 * <p>
 * 需要用户登录事件
 */

public class NeedLoginEvent  {
    public NeedLoginEvent() {
    }
}
