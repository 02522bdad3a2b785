/*
 * Adds to NetLeader one callback that hands the implementer a SupportGoldBean response object.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldBean;

public interface SupportGoldLeader extends NetLeader {
	void getSupportGoldSuccess(SupportGoldBean bean);
}
