package com.zentezo.livebase.events;

/**
 * <p>
 * 键盘消失事件
 */

public class KeyboardDismissEvent {
}
