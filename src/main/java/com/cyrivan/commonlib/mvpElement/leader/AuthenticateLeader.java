/*
 * Callback passing back the authenticate result as a boxed Integer, which can be null.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface AuthenticateLeader extends NetLeader {
    void getAuthenticateSucceed(Integer authenticate);
}
