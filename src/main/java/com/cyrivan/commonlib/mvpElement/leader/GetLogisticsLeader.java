/*
 * Extends NetLeader with one callback, getSuccess, that receives a LogisticsBean as its only
 * argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LogisticsBean;

public interface GetLogisticsLeader extends NetLeader {
    void getSuccess(LogisticsBean logisticsBean);
}
