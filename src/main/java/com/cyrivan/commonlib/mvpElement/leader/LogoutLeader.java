/*
 * Extends NetLeader with a single no-argument callback, logoutSucceed, so no data comes back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface LogoutLeader extends NetLeader {
    void logoutSucceed();
}
