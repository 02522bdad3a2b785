/*
 * NetLeader extension pairing a success callback carrying a WelfareListBean with an argument-free
 * error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareListBean;

public interface RecommendLeader extends NetLeader {

    void recommendSuccess(WelfareListBean result);

    void recommendError();
}
