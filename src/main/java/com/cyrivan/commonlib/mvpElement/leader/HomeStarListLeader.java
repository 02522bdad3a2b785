/*
 * Extends NetLeader with one callback, getStarRankList, that receives a List of StarRankRowsBean
 * rows; it declares no error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRankRowsBean;

import java.util.List;

public interface HomeStarListLeader extends NetLeader {

    void getStarRankList(List<StarRankRowsBean> starRankList);
}
