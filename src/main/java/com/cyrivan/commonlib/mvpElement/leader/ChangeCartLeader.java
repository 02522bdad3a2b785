/*
 * Callback with one no-argument method signalling that a cart change succeeded.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface ChangeCartLeader extends NetLeader {
    void changeCartSuccess();
}
