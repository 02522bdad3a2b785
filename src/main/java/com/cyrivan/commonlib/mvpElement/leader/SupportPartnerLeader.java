/*
 * Adds to NetLeader one callback that receives the whole result as a list of PartnerBean items,
 * without the noMore or empty flags the paging leaders carry.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerBean;

import java.util.List;

public interface SupportPartnerLeader extends NetLeader {
	void getPartnerSuccess(List<PartnerBean> list);
}
