/*
 * Fetches the payment parameters for one item id and hands three fields of the result to the
 * leader. getSupportGoldPayParam builds the call, the NetModel made in the constructor runs it,
 * and success reads the typed bean back from that model. Failure paths are left to the base
 * NetPresenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldPayParamBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportGoldPayParamLeader;

import retrofit2.Call;

/**
 * <p>描述：助力值 price Presenter
 */
public class SupportGoldPayParamPresenter extends NetPresenter<SupportGoldPayParamLeader> {

    private NetModel<SupportGoldPayParamBean> mSupportGoldPayParamModel;

    public SupportGoldPayParamPresenter(WorkerManager workManager, SupportGoldPayParamLeader leader) {
        super(workManager, leader);
        mSupportGoldPayParamModel = new NetModel<>(workManager, this);
    }

    @Override
    protected void success(SupportGoldPayParamLeader leader, BaseDataBean baseDataBean, NetEvent netEvent) {
        SupportGoldPayParamBean bean = mSupportGoldPayParamModel.getResponseData().data;
        // Unpacks prices, userSupportGold and goldCount into separate arguments, so the leader
        // never receives the bean itself; data must be non-null.
        leader.getSupportGoldPayParamSucceed(bean.prices,bean.userSupportGold,bean.goldCount);
    }

    public void getSupportGoldPayParam(String id) {
        Call<BaseDataBean<SupportGoldPayParamBean>> call = NetApiProvide.netapi().getSupportGoldPayParam(id);
        mSupportGoldPayParamModel.newEvent().call(call).execute();
    }
}
