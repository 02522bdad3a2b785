/*
 * Posts a PublishWorksModel built by the caller and tells a PublishWorksLeader whether it
 * succeeded. publishWorks hands the request to netModel. A success maps to publishSuccess, and
 * both transport failures and error codes map to publishError after the NetPresenter base has run
 * its own handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.request.PublishWorksModel;
import com.cyrivan.commonlib.mvpElement.leader.PublishWorksLeader;

import retrofit2.Call;

public class PublishWorksPresenter extends NetPresenter<PublishWorksLeader> {

    private NetModel<Object> netModel;

    public PublishWorksPresenter(WorkerManager workerManager, PublishWorksLeader leader) {
        super(workerManager, leader);
        // One model serves every publish call, and each call starts a fresh event through
        // newEvent.
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(PublishWorksLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.publishSuccess();
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        // Returns early when no leader is attached, so a late error is dropped after the base
        // handling.
        if (mLeader() == null) {
            return;
        }
        mLeader().publishError();
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        if (mLeader() == null) {
            return;
        }
        mLeader().publishError();
    }


    public void publishWorks(PublishWorksModel  publishWorks) {
        // A null model sends nothing and produces no leader callback at all.
        if (publishWorks == null)
            return;
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().publishWorks( publishWorks);
        netModel.newEvent().call(call).execute();
    }
}
