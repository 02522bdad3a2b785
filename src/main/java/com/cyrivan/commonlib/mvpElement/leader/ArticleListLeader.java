/*
 * Paged callback over CommunityRowsBean items that lists NetLeader as a direct parent beside
 * PagingPlusLeader and adds no members.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface ArticleListLeader extends NetLeader,PagingPlusLeader<CommunityRowsBean> {
}
