/*
 * Sends a sign-repair request and notifies a RetroactiveLeader on success. doSignRepair takes no
 * arguments and its response body is not read, so signModel is typed to Object. Failures get only
 * the NetPresenter base handling, with no leader callback.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.RetroactiveLeader;

import retrofit2.Call;

public class RetroactivePresent extends NetPresenter<RetroactiveLeader> {

    private NetModel<Object> signModel;

    public RetroactivePresent(WorkerManager workerManager, RetroactiveLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(RetroactiveLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.signRetroactiveSuccess();
    }

    public void doSignRepair() {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().doSignRepair();
        // Each call starts a new event on the shared model, so repeated calls send repeated
        // requests.
        signModel.newEvent().call(call).execute();
    }

}
