/*
 * Runs a parameterless request and passes the resulting CommunityLoveBean to the leader's
 * getSuccess callback. getIsLogin calls the API method getIsTask, and it is synchronized, so
 * concurrent callers start their calls on the NetModel one at a time. No error hook is overridden,
 * which leaves failures to the base NetPresenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.IsLoginSuccessLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;

import retrofit2.Call;

public class IsLoginSuccessPresenter extends NetPresenter<IsLoginSuccessLeader> {
    private NetModel<CommunityLoveBean> netModel;

    public IsLoginSuccessPresenter(WorkerManager manager, IsLoginSuccessLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(IsLoginSuccessLeader leader, BaseDataBean dataBean, NetEvent event) {
        leader.getSuccess(netModel.<CommunityLoveBean>getResponseData().data);

    }

    /**
     * 是否登录成功
     */
    public synchronized void getIsLogin() {
        Call<BaseDataBean<CommunityLoveBean>> call = NetApiProvide.netapi().getIsTask();
        netModel.newEvent().call(call).execute();
    }
}
