/*
 * Adds to NetLeader two argument-free callbacks, whoPaySuccess for success and whoPayError for
 * errors.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface WhoStickPayLeader extends NetLeader {
	void whoPaySuccess();

	void whoPayError();
}
