/*
 * NetLeader extension adding only the argument-free signRetroactiveSuccess callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface RetroactiveLeader extends NetLeader {
    void signRetroactiveSuccess();
}
