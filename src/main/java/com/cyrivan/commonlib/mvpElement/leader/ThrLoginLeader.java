package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

/**
 * Both callbacks carry the int status of the response, so results can be matched.
 */
public interface ThrLoginLeader extends NetLeader {

	void thrLoginSucceed(int status, String token, String userId, String mobile);

	void thrLoginError(int status);
}
