/*
 * Adds to NetLeader one callback that receives a boxed Double, so an implementer should allow for
 * null.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface WhoStickCountLeader extends NetLeader {
	void getCountSuccess(Double data);
}
