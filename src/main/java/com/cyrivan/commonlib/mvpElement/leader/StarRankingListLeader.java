/*
 * Binds PagingPlusLeader to StarRankRowsBean rows and declares nothing else.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRankRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface StarRankingListLeader extends PagingPlusLeader<StarRankRowsBean> {
}
