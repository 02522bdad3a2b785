/*
 * NetLeader extension adding only the argument-free phoneRegisterSucceed callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface PhoneRegisterLeader extends NetLeader {

    void phoneRegisterSucceed();
}
