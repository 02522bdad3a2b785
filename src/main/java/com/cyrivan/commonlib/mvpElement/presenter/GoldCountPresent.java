/*
 * Requests a balance as a WhoBeanYuEBean and passes it to the leader. The two entry points hit
 * different endpoints, getGoldRecordCountOld and getGoldRecordCount. They share one NetModel and
 * one success hook, so the leader cannot tell which call produced the result. No error hook is
 * overridden, so failures go to the base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;

import retrofit2.Call;

public class GoldCountPresent extends NetPresenter<GoldCountLeader> {
    private NetModel<WhoBeanYuEBean> netModel;

    public GoldCountPresent(WorkerManager manager, GoldCountLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(GoldCountLeader leader, BaseDataBean dataBean, NetEvent event) {

                leader.getGoldCountSuccess(netModel.<WhoBeanYuEBean>getResponseData().data);

    }

    /**
     * 获得 Who 币余额 旧
     */
    public void getGoldCount() {
        Call<BaseDataBean<WhoBeanYuEBean>> call = NetApiProvide.netapi().getGoldRecordCountOld();
        // Both methods reuse netModel, and each call starts a new event on it.
        netModel.newEvent().call(call).execute();
    }

    /**
     * 获得 Who 币余额 新
     */
    public void getGoldCountNew() {
        Call<BaseDataBean<WhoBeanYuEBean>> call = NetApiProvide.netapi().getGoldRecordCount();
        netModel.newEvent().call(call).execute();
    }
}
