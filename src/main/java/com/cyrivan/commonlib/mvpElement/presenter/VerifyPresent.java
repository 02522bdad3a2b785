/*
 * Requests a verification code and reports the outcome to the VerifyLeader. Success passes the
 * whole response. A server error code passes the error response, and a network failure passes
 * null, so the leader's error callback must accept null. In both error paths the base handling
 * runs first.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.VerifyLeader;

import retrofit2.Call;

public class VerifyPresent extends NetPresenter<VerifyLeader> {

    private NetModel<Object> netModel;

    public VerifyPresent(WorkerManager workerManager, VerifyLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(VerifyLeader leader, BaseDataBean baseBean, NetEvent netEvent) {
        leader.getVerifyCodeSuccess(baseBean);
    }

    /**
     * type, phone and the int token are sent unchanged. Each call starts a new event on netModel.
     */
    public void getVerifyCodeForBind(int type, String phone, int token) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().sendVerifyCode(type, phone, token);
        netModel.newEvent().call(call).execute();
    }

    @Override
    public void onCodeError(BaseDataBean baseBean, NetEvent netEvent) {
        super.onCodeError(baseBean, netEvent);
        // Skips the leader callback if the view has been released by the time the response
        // arrives.
        if (mLeader() == null) {
            return;
        }
        mLeader().getVerifyCodeError(baseBean);
    }


    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) {
            return;
        }
        // No response exists for a transport failure, so null is passed instead of a body.
        mLeader().getVerifyCodeError(null);
    }
}
