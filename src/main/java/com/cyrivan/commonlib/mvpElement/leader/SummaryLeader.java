/*
 * NetLeader extension pairing a success callback that receives a List of SummaryBean with an
 * argument-free error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SummaryBean;

import java.util.List;

public interface SummaryLeader extends NetLeader {

    void getSummarySuccess(List<SummaryBean> summaryList);

    void getSummaryError();
}
