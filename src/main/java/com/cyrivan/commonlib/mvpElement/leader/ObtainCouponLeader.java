/*
 * NetLeader extension adding only the argument-free obtainSuccess callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface ObtainCouponLeader extends NetLeader {
    void obtainSuccess();
}
