/*
 * Adds to NetLeader one callback, applySuccess, which carries no result data.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface SupportApplyLeader extends NetLeader {
	void applySuccess();
}
