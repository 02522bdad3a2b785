/*
 * Adds to NetLeader one argument-free callback, commitSupportRoomSuccess, which carries no result
 * data.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface SupportRoomBuyLeader extends NetLeader {
	void commitSupportRoomSuccess();
}
