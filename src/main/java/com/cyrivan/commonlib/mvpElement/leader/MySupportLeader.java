/*
 * Binds PagingPlusLeader to SupportGoldRowsBean rows, matching MoreSupportGoldLeader, and adds
 * nothing.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface MySupportLeader extends PagingPlusLeader<SupportGoldRowsBean> {
}
