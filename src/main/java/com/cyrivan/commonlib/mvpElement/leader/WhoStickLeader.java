/*
 * Binds PagingPlusLeader to GoldRecordRowsBean items and inherits its refresh and load-more
 * callbacks unchanged.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface WhoStickLeader extends PagingPlusLeader<GoldRecordRowsBean> {
}
