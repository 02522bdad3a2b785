/*
 * Binds PagingPlusLeader to TalentRowsBean items and adds no methods beyond the inherited refresh
 * and load-more callbacks.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.TalentRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface TalentListLeader extends PagingPlusLeader<TalentRowsBean> {
}
