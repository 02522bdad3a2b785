/*
 * Adds to NetLeader one callback that receives a list of the nested WinnersBean.RowsBean type
 * rather than WinnersBean itself.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WinnersBean;

import java.util.List;

public interface WinnersLeader extends NetLeader {
	void getWinnersSuccess(List<WinnersBean.RowsBean> list);
}
