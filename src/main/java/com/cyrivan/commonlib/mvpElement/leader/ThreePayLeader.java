/*
 * Adds to NetLeader four argument-free callbacks, one for each payment outcome: failure, success,
 * no-money success and cancel.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface ThreePayLeader extends NetLeader {
	void payFailure();

	void paySucceed();

	void payNoMoneySuccess();

	void payCancel();
}
