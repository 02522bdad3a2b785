/*
 * NetLeader extension whose single callback, getSignSuccess, receives a primitive int, so it is
 * never null.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface SignInLeader extends NetLeader {
    void getSignSuccess(int result);


}
