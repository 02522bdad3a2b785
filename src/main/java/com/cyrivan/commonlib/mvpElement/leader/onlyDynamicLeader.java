/*
 * Adds to NetLeader one callback that receives the full result as a list of DynamicBean items,
 * with no paging flags.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DynamicBean;

import java.util.List;

public interface onlyDynamicLeader extends NetLeader {
	void getOnlyDynamicListSucceed(List<DynamicBean> list);
}
