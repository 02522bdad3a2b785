/*
 * Loads the summary list once and delivers its rows to the leader. getSummary takes no arguments,
 * builds the call and runs it through the NetModel made in the constructor; success reads the rows
 * back from that model. Transport failures and error codes both end in the leader's
 * getSummaryError after the base handling runs.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SummaryListBean;
import com.cyrivan.commonlib.mvpElement.leader.SummaryLeader;

import retrofit2.Call;

/**
 * <p>描述：总结 Presenter
 */
public class SummaryPresenter extends NetPresenter<SummaryLeader> {

    private NetModel<SummaryListBean> netModel;

    public SummaryPresenter(WorkerManager workManager, SummaryLeader leader) {
        super(workManager, leader);
        netModel = new NetModel<>(workManager, this);
    }

    @Override
    protected void success(SummaryLeader leader, BaseDataBean baseDataBean, NetEvent netEvent) {
        // Only the rows list reaches the leader; data must be non-null for this to work.
        leader.getSummarySuccess(netModel.getResponseData().data.rows);
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        // After the base handling, the null check skips the callback when no leader is attached.
        if (mLeader() == null) return;
        mLeader().getSummaryError();
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        if (mLeader() == null) return;
        mLeader().getSummaryError();
    }

    public void getSummary() {
        Call<BaseDataBean<SummaryListBean>> call = NetApiProvide.netapi().getSummary();
        netModel.newEvent().call(call).execute();
    }
}
