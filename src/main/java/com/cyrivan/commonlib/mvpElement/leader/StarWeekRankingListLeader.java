/*
 * NetLeader extension whose single callback receives the full List of StarWeekRowsBean instead of
 * extending a paging leader.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarWeekRowsBean;

import java.util.List;

public interface StarWeekRankingListLeader extends NetLeader {
    void getWeekList(List<StarWeekRowsBean> list);

}
