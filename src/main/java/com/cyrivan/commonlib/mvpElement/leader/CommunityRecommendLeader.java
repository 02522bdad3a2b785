/*
 * Binds PagingPlusLeader to CommunityRowsBean and adds no members, so implementers get only the
 * inherited paging callbacks.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface CommunityRecommendLeader extends PagingPlusLeader<CommunityRowsBean> {

}
