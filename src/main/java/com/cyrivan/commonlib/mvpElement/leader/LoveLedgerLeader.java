/*
 * Binds PagingPlusLeader to LoveRowsBean items and declares nothing further of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.LoveRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface LoveLedgerLeader extends PagingPlusLeader<LoveRowsBean> {

}
