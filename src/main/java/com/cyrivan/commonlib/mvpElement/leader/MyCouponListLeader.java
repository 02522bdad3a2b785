/*
 * Binds PagingPlusLeader to MyCouponsBean items; implementers get no methods beyond that base.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.MyCouponsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface MyCouponListLeader extends PagingPlusLeader<MyCouponsBean> {
}
