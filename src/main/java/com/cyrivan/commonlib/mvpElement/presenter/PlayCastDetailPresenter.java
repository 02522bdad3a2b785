/*
 * Loads the details for one cast id through getVoteDetail and reports them to the
 * CastDetailsLeader. On success the model's typed CastDetailsBean goes to getDetails. A code error
 * or a request failure first runs the base handling and then calls getDetailsError, so the leader
 * sees one error callback for both kinds of failure.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CastDetailsBean;
import com.cyrivan.commonlib.mvpElement.leader.CastDetailsLeader;

import retrofit2.Call;

/**
 *   巡演--细节
 */
public class PlayCastDetailPresenter extends NetPresenter<CastDetailsLeader> {

    /**
     * final, so one model is created in the constructor and reused for every getDetails call.
     */
    private final NetModel<CastDetailsBean> mCampaignsDetailsModel;

    public PlayCastDetailPresenter(WorkerManager workerManager, CastDetailsLeader leader) {
        super(workerManager, leader);
        mCampaignsDetailsModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(CastDetailsLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.getDetails(mCampaignsDetailsModel.getResponseData().data);
    }

    /**
     * super runs before the leader callback so the base error handling is kept; the null check
     * skips the callback when no leader is available.
     */
    @Override
    public void onCodeError(BaseDataBean response, NetEvent netEvent) {
        super.onCodeError(response, netEvent);
        if (mLeader() == null) {
            return;
        }
        mLeader().getDetailsError();
    }

    /**
     * Same flow as onCodeError, applied to transport failures, which gives the leader a single
     * error path.
     */
    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) {
            return;
        }
        mLeader().getDetailsError();
    }

    /**
     * 获取详情
     */
    public void getDetails(String castId) {
        // The cast id is sent to getVoteDetail as given.
        Call<BaseDataBean<CastDetailsBean>> call = NetApiProvide.netapi().getVoteDetail(castId);
        mCampaignsDetailsModel.newEvent().call(call).execute();
    }
}
