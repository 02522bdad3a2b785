/*
 * PagingPlusLeader typed to CommunityRowsBean with no members of its own, the same shape as
 * CommunityRecommendLeader.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface CommunitySearchMoreLeader extends PagingPlusLeader<CommunityRowsBean> {

}
