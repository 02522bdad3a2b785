/*
 * Extends NetLeader with one callback, getWeekList, that receives a List of FansWeekRowsBean rows;
 * it declares no error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FansWeekRowsBean;

import java.util.List;

public interface FansWeekRankingListLeader extends NetLeader {
    void getWeekList(List<FansWeekRowsBean> fansWeekRowsBeanList);
}
