/*
 * Adds to NetLeader one argument-free callback, updateSuccess, which carries no result data.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface UpdateOrderStateLeader extends NetLeader {
	void updateSuccess();
}
