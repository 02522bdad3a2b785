/*
 * Loads a page of draw records for an activity and campaign and passes the DrawRecordBean to the
 * leader. drawRecord builds the call and runs it through the single NetModel, and success reads
 * the typed payload from that model. Both failure paths, a server error code and a failed request,
 * first run the base handling and then tell the leader through getError, unless no leader is
 * attached.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DrawRecordBean;
import com.cyrivan.commonlib.mvpElement.leader.DrawRecordLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class DrawRecordPresenter extends NetPresenter<DrawRecordLeader> {

    private final NetModel<DrawRecordBean> mCampaignsDetailsModel;

    public DrawRecordPresenter(WorkerManager worker, DrawRecordLeader leader) {
        super(worker, leader);
        mCampaignsDetailsModel = new NetModel<>(worker, this);
    }

    @Override
    protected void success(DrawRecordLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getDrawRecord(mCampaignsDetailsModel.getResponseData().data);
    }


    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        // mLeader() can return null, so this check keeps the base handling but skips the leader
        // callback.
        if (mLeader() == null) {
            return;
        }
        mLeader().getError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if (mLeader() == null) {
            return;
        }
        mLeader().getError();
    }

    public void drawRecord(String activityId, String campaignId, String type, String page) {

        // All four arguments are passed through unchanged, and the user id from UserSp is added.
        Call<BaseDataBean<DrawRecordBean>> call = NetApiProvide.netapi().drawRecord(activityId, campaignId, type, page, UserSp.getUserId());

        mCampaignsDetailsModel.newEvent().call(call).execute();

    }
}
