/*
 * Loads the prize list for one activity and the user id stored in UserSp, and reports to
 * PrizeListLeader. getPrizeList pairs the activity id with that user id, and success forwards the
 * typed PrizeListBean. Code errors and request failures both end in getPrizeError once the base
 * handling has run.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PrizeListBean;
import com.cyrivan.commonlib.mvpElement.leader.PrizeListLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

/**
 *   奖品列表
 */
public class PrizeListPresenter extends NetPresenter<PrizeListLeader> {

    /**
     * One model per presenter, reused by each getPrizeList call.
     */
    private final NetModel<PrizeListBean> mCampaignsDetailsModel;

    public PrizeListPresenter(WorkerManager workerManager, PrizeListLeader leader) {
        super(workerManager, leader);

        mCampaignsDetailsModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(PrizeListLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.getPrizeSuccess(mCampaignsDetailsModel.getResponseData().data);
    }

    /**
     * Base handling runs first; the callback is skipped when mLeader() returns null.
     */
    @Override
    public void onCodeError(BaseDataBean response, NetEvent netEvent) {
        super.onCodeError(response, netEvent);
        if (mLeader() == null) {
            return;
        }
        mLeader().getPrizeError();
    }

    /**
     * Transport failures reach the same getPrizeError callback as code errors.
     */
    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) {
            return;
        }
        mLeader().getPrizeError();
    }

    /**
     * 获取奖品列表
     */
    public void getPrizeList(String activityId) {
        // The user id is read from UserSp on each call, so a user change between calls shows up in
        // the next request.
        Call<BaseDataBean<PrizeListBean>> call = NetApiProvide.netapi().getPrizeList(activityId, UserSp.getUserId());
        mCampaignsDetailsModel.newEvent().call(call).execute();
    }
}
