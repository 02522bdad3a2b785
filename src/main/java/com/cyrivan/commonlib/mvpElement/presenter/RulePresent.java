/*
 * Fetches rule text of a given type as a plain String and hands it to a RuleLeader. getRule passes
 * the type straight to the API call. success reads the String from netModel's stored response, and
 * failures get only the NetPresenter base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.RuleLeader;

import retrofit2.Call;

public class RulePresent extends NetPresenter<RuleLeader> {
    /**
     * Typed to String because the response data goes to the leader as text.
     */
    private NetModel<String> netModel;

    public RulePresent(WorkerManager workerManager, RuleLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(RuleLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.getRuleSuccess(netModel.getResponseData().data);
    }

    public void getRule(String type) {
        Call<BaseDataBean<String>> call = NetApiProvide.netapi().getRule(type);
        netModel.newEvent().call(call).execute();
    }
}
