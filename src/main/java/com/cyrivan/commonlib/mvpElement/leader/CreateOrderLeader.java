/*
 * Extends NetLeader with one callback, createOrderSuccess, that receives a CreateOrderBean as its
 * only argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;

public interface CreateOrderLeader extends NetLeader {
    void createOrderSuccess(CreateOrderBean createOrderBean);
}
