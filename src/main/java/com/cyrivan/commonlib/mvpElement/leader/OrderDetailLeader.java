/*
 * NetLeader extension whose single callback, getDetailSuccess, receives an OrderDetailBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderDetailBean;

public interface OrderDetailLeader extends NetLeader {
    void getDetailSuccess(OrderDetailBean result);
}
