/*
 * Extends NetLeader with a single no-argument callback, identityVerifySucceed, so no data comes
 * back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface IdentityVerifyLeader extends NetLeader {
    void identityVerifySucceed();
}
