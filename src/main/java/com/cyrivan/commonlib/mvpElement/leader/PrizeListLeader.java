/*
 * NetLeader extension pairing a success callback that receives a PrizeListBean with an
 * argument-free error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PrizeListBean;

public interface PrizeListLeader extends NetLeader {

    void getPrizeSuccess(PrizeListBean result);

    void getPrizeError();
}
