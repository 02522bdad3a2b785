/*
 * Binds PagingPlusLeader to SupportGoldRowsBean rows, the same binding MySupportLeader makes, with
 * no added methods.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface MoreSupportGoldLeader extends PagingPlusLeader<SupportGoldRowsBean> {

}
