/*
 * Binds PagingPlusLeader to NotifyRowsBean rows without declaring further methods.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface NotifyLeader extends PagingPlusLeader<NotifyRowsBean> {

}
