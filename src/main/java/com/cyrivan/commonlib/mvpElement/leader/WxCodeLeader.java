/*
 * Adds to NetLeader one callback that receives the WxCodeBean response object.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WxCodeBean;

public interface WxCodeLeader extends NetLeader {
	void getWxCodeSuccess(WxCodeBean bean);
}
