/*
 * Callback with one no-argument method signalling that adding to the cart succeeded.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface AddCartLeader extends NetLeader {
    void addCartSuccess();
}
