/*
 * Adds to NetLeader one callback that delivers a list of PriceBean entries together with two
 * double values, exchange and gold.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PriceBean;

import java.util.List;

public interface SupportGoldPayParamLeader extends NetLeader {
	void getSupportGoldPayParamSucceed(List<PriceBean> prices, double exchange, double gold);
}
