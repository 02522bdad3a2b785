/*
 * Paging view contract for SupportGoldRowsBean rows, adding no methods beyond PagingPlusLeader's.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface SupportListLeader extends PagingPlusLeader<SupportGoldRowsBean> {
}
