/*
 * Performs a sign action on the server and reports back to the leader. doSign runs the call
 * through signModel. On success the leader gets the whole response wrapper from getResponseData(),
 * not just its data field.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.SignLeader;

import retrofit2.Call;

public class SignPresent extends NetPresenter<SignLeader> {

    private NetModel<Object> signModel;

    public SignPresent(WorkerManager workerManager, SignLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(SignLeader leader, BaseDataBean moduleBean, NetEvent event) {
        // Unlike the other presenters here, no .data is taken, so the leader receives the
        // BaseDataBean<Object> itself.
        leader.signSuccess(signModel.getResponseData());
    }

    public void doSign() {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().doNewSign();
        signModel.newEvent().call(call).execute();
    }
}
