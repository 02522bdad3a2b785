/*
 * Fetches the details of one welfare campaign for the current user and either shows them or tells
 * the leader the fetch failed. getWelfareDetails sends the campaign id together with the UserSp
 * user id, and success hands the bean to updateCampaignsDetails. Both failure paths, an error code
 * in the reply and a failed request, first run the base handling and then call
 * getCampaignsDetailsError.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CampaignsDetailsBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsDetailsLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class CampaignsDetailsPresenter extends NetPresenter<CampaignsDetailsLeader> {
    /**
     * final, so there is one model for the presenter's lifetime, and success reads its reply back.
     */
    private final NetModel<CampaignsDetailsBean> mCampaignsDetailsModel;

    public CampaignsDetailsPresenter(WorkerManager workerManager, CampaignsDetailsLeader viewLeader) {
        super(workerManager, viewLeader);
        mCampaignsDetailsModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(CampaignsDetailsLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.updateCampaignsDetails(mCampaignsDetailsModel.getResponseData().data);
    }

    @Override
    public void onCodeError(BaseDataBean responseData, NetEvent netEvent) {
        super.onCodeError(responseData, netEvent);
        // mLeader() can return null at this point, and in that case the error callback is skipped.
        if (mLeader() == null) {
            return;
        }
        mLeader().getCampaignsDetailsError();

    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable t) {
        super.onRequestError(netEvent, t);
        // Uses the same null guard as the code-error path, so both kinds of failure end in the
        // same leader call.
        if (mLeader() == null) {
            return;
        }
        mLeader().getCampaignsDetailsError();
    }

    public void getWelfareDetails(String mCampaignsId) {
        // The campaign id goes first, then the current user id.
        Call<BaseDataBean<CampaignsDetailsBean>> call = NetApiProvide.netapi().getWelfareDetails(mCampaignsId,UserSp.getUserId());
        mCampaignsDetailsModel.newEvent().call(call).execute();
    }
}
