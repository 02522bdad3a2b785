/*
 * Adds to NetLeader two argument-free callbacks, setSuccess for success and setError for errors.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface WhoBeanExchangeLeader extends NetLeader {
	void setSuccess();

	void setError();
}
