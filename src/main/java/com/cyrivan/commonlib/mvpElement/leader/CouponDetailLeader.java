/*
 * Binds PagingPlusLeader to CouponsDetailBean items and declares nothing further of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface CouponDetailLeader extends PagingPlusLeader<CouponsDetailBean> {

}
