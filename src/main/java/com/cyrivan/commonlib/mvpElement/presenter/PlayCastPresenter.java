/*
 * Submits a cast with title, description, images and a version number through playCast, then
 * reports the outcome to the CastLeader. Success calls playSuccess with the returned
 * CommunityLoveBean. A code error or a request failure first runs the NetPresenter base handling
 * and then calls playError.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.leader.CastLeader;

import retrofit2.Call;

/**
 *   巡演--关注
 */
public class PlayCastPresenter extends NetPresenter<CastLeader> {

    /**
     * Created once in the constructor and reused for each playCast call; success reads its typed
     * response.
     */
    private final NetModel<CommunityLoveBean> mCampaignsDetailsModel;

    public PlayCastPresenter(WorkerManager workerManager, CastLeader leader) {
        super(workerManager, leader);
        mCampaignsDetailsModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(CastLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.playSuccess(mCampaignsDetailsModel.getResponseData().data);
    }

    /**
     * Base handling runs first, then playError is called if mLeader() returns a leader.
     */
    @Override
    public void onCodeError(BaseDataBean response, NetEvent netEvent) {
        super.onCodeError(response, netEvent);
        if (mLeader() == null) {
            return;
        }
        mLeader().playError();
    }

    /**
     * Request failures end in the same playError callback as code errors, so the leader need not
     * tell them apart.
     */
    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) {
            return;
        }
        mLeader().playError();
    }

    public void playCast(String castId, String title, String desc, String images, int  versionNum) {
        // All five arguments go to the API unchanged; images is passed as one String.
        Call<BaseDataBean<CommunityLoveBean>> call = NetApiProvide.netapi().playCast(castId, title, desc, images, versionNum);
        mCampaignsDetailsModel.newEvent().call(call).execute();
    }
}
