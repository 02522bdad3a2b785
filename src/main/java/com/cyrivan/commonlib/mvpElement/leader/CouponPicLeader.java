/*
 * Extends NetLeader with a success callback carrying a CouponPicBean and a separate error callback
 * that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponPicBean;

public interface CouponPicLeader extends NetLeader {
    void getCouponPicSuccess(CouponPicBean couponPicBean);
    void getCouponPicError();
}
