/*
 * Paged callback over CollectBean items, with no members beyond those of PagingPlusLeader.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CollectBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface CollectListLeader extends PagingPlusLeader<CollectBean> {
}
