/*
 * Binds PagingPlusLeader to CouponsBean items and declares nothing further of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface CouponsListLeader extends PagingPlusLeader<CouponsBean> {

}
