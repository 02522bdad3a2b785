package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

/**
 * Both callbacks carry the int type, so results can be matched.
 */
public interface ThrLoginLeader extends NetLeader {

	void thrLoginSucceed(int type, String union, String openId, String avatar);

	void thrLoginError(int type);
}
