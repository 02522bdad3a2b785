/*
 * Loads one support activity's detail by id and reports success or failure to the leader.
 * getSupportDetail runs the call through the NetModel made in the constructor, and success reads
 * the typed bean back from that model. Error codes and transport failures both call
 * getSupportDetailError once the base handling has run.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportOffLineDetailLeader;

import retrofit2.Call;

/**
 * <p>描述：助力活动详情
 */
public class SupportOffLineDetailPresent extends NetPresenter<SupportOffLineDetailLeader> {

    private NetModel<SupportDetailBean> netModel;

    public SupportOffLineDetailPresent(WorkerManager workManager, SupportOffLineDetailLeader leader) {
        super(workManager, leader);
        netModel = new NetModel<>(workManager, this);
    }

    @Override
    protected void success(SupportOffLineDetailLeader leader, BaseDataBean baseDataBean, NetEvent netEvent) {
        leader.getSupportDetailSuccess(netModel.getResponseData().data);
    }

    /**
     * The id is marked non-null and goes straight into the request without a check.
     */
    public void getSupportDetail(@NonNull String id) {
        Call<BaseDataBean<SupportDetailBean>> call = NetApiProvide.netapi().getSupportOffLineDetail(id);
        netModel.newEvent().call(call).execute();
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        // The null check skips the callback when no leader is attached; onRequestError below takes
        // the same path.
        if (mLeader() == null) return;
        mLeader().getSupportDetailError();
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) return;
        mLeader().getSupportDetailError();
    }
}
