/*
 * Asks the server for the user's authentication state as an Integer and forwards it to the leader.
 * getAuthenticate takes no arguments and sends the call on mModel. success then reads the Integer
 * from mModel's stored reply.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.AuthenticateLeader;

import retrofit2.Call;

public class AuthenticatePresenter extends NetPresenter<AuthenticateLeader> {

    private NetModel<Integer> mModel;


    public AuthenticatePresenter(WorkerManager workerManager, AuthenticateLeader viewLeader) {
        super(workerManager, viewLeader);
        mModel = new NetModel<>(workerManager, this);
    }


    @Override
    protected void success(AuthenticateLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        // The value is passed on without interpretation; what each number means is left to the
        // leader.
        leader.getAuthenticateSucceed((Integer) mModel.getResponseData().data);
    }


    public void getAuthenticate() {
        Call<BaseDataBean<Integer>> authenticate = NetApiProvide.netapi().getAuthenticate();
        mModel.newEvent().call(authenticate).execute();
    }
}
