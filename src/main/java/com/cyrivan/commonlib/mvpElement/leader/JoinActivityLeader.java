/*
 * Extends NetLeader with a single no-argument callback, joinActivitySuccess, so no data comes
 * back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface JoinActivityLeader extends NetLeader {
    void joinActivitySuccess();
}
