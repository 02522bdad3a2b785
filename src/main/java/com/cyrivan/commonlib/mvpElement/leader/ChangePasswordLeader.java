/*
 * Callback with one no-argument method signalling that a password change succeeded.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface ChangePasswordLeader extends NetLeader {
    void changePasswordSucceed();
}
