/*
 * Requests a count for an activity id and passes the Integer from the response to the leader.
 * getJoinPersonCount runs the call through the NetModel, and success forwards the boxed data field
 * as it is, without unboxing it. No error hook is overridden, so failures take the base
 * NetPresenter path.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.JoinPersonCountLeader;

import retrofit2.Call;

public class JoinPersonCountPresenter extends NetPresenter<JoinPersonCountLeader> {
    private NetModel<Integer> netModel;

    public JoinPersonCountPresenter(WorkerManager manager, JoinPersonCountLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(JoinPersonCountLeader leader, BaseDataBean dataBean, NetEvent event) {
            leader.getJoinPersonCountSuccess(netModel.<Integer>getResponseData().data);
    }

    public void getJoinPersonCount(String activityId) {
        Call<BaseDataBean<Integer>> call = NetApiProvide.netapi().getJoinPersonCount(activityId);
        netModel.newEvent().call(call).execute();
    }
}
