/*
 * Adds to NetLeader one callback that takes an untyped Object, so an implementer must cast it
 * before using its members.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface WelfareLeader extends NetLeader {
	void getSuccess(Object object);
}
