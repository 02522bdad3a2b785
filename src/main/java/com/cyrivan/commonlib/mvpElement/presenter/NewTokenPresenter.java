/*
 * Requests a new token string using the token and user id stored in UserSp, then hands the
 * returned string to NewTokenLeader. success does not write the new token back to UserSp itself.
 * Errors go to NetPresenter's default handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.NewTokenLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class NewTokenPresenter extends NetPresenter<NewTokenLeader> {
    private NetModel<String> netModel;

    public NewTokenPresenter(WorkerManager workerManager, NewTokenLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager,this);
    }

    @Override
    protected void success(NewTokenLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getNewTokenSuccess(netModel.getResponseData().data);
    }

    public void getNewToken(){
        // Both values are read from UserSp when the request is built, so the current stored token
        // is the one sent.
        Call<BaseDataBean<String>> call =
                NetApiProvide.netapi().getNewToken(UserSp.getToken(), UserSp.getUserId());
        netModel.newEvent()
                .call(call)
                .execute();
    }
}
