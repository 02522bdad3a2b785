/*
 * Adds to NetLeader one argument-free callback, updateCartSuccess, which carries no result data.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface UpdateCartLeader extends NetLeader {
	void updateCartSuccess();
}
