/*
 * Binds PagingPlusLeader to GoldRecordRowsBean items and declares nothing further of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface GoldRecordLeader extends PagingPlusLeader<GoldRecordRowsBean> {

}
