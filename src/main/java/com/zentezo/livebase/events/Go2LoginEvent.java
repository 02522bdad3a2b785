package com.zentezo.livebase.events;

/**
 * <p>
 * 移动终端登录
 */

public class Go2LoginEvent {
}
