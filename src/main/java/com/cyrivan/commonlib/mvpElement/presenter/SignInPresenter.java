/*
 * Fetches the user's sign-in record as an Integer and hands it to the leader. getSignRecording
 * runs the call through netModel, and success reads the Integer data back from that same model.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.SignInLeader;

import retrofit2.Call;

public class SignInPresenter extends NetPresenter<SignInLeader> {
    /**
     * Field initializers run right after the super constructor returns, so getWorkerManager() is
     * called only once NetPresenter's constructor has finished.
     */
    private final NetModel<Integer> netModel = new NetModel<>(getWorkerManager(), this);

    public SignInPresenter(WorkerManager workerManager, SignInLeader leader) {
        super(workerManager, leader);
    }

    @Override
    protected void success(SignInLeader leader, BaseDataBean moduleBean, NetEvent event) {
        leader.getSignSuccess(netModel.getResponseData().data);
    }

    public void getSignRecording() {
        Call<BaseDataBean<Integer>> call = NetApiProvide.netapi().getSignService();
        netModel.newEvent().call(call).execute();
    }
}
