/*
 * Ends the session on the server and calls LogoutLeader.logoutSucceed once the logout request
 * succeeds. The response body is ignored, which is why the model is typed to Object.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.LogoutLeader;

import retrofit2.Call;

public class LogoutPresenter extends NetPresenter<LogoutLeader> {

    public LogoutPresenter(WorkerManager manager, LogoutLeader leader) {
        super(manager, leader);
        mModel = new NetModel<>(manager, this);
    }

    private NetModel<Object> mModel;

    @Override
    protected void success(LogoutLeader leader, BaseDataBean data, NetEvent event) {
        leader.logoutSucceed();
    }

    public void logout() {
        Call<BaseDataBean<Object>> logout = NetApiProvide.netapi().logout();
        // Among the requests in these presenters, this is the only one that calls isAutoCancel,
        // and it passes false.
        mModel.newEvent()
                .call(logout)
                .isAutoCancel(false)
                .execute();
    }
}
