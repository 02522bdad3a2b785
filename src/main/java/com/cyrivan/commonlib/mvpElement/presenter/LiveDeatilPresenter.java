/*
 * Fetches the details of one live session by id for LiveDetailLeader. getDetails builds the call
 * from liveId and executes it on a final NetModel made in the constructor, and success passes the
 * parsed LiveBean from that model to getLiveBeanDetails. A server error code and a failed request
 * are treated alike: both end in getLiveBeanDetailsError.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.mvpElement.leader.LiveDetailLeader;

import retrofit2.Call;

/**
 * 直播详情页 通过id 获取直播详情
 */
public class LiveDeatilPresenter extends NetPresenter<LiveDetailLeader> {

    public LiveDeatilPresenter(WorkerManager manager, LiveDetailLeader leader) {
        super(manager, leader);
        liveDeatilsBeanNetModel = new NetModel<>(manager, this);
    }

    /**
     * Final, so it is assigned once in the constructor and shared by every getDetails call and by
     * success.
     */
    private final NetModel<LiveBean> liveDeatilsBeanNetModel;

    @Override
    protected void success(LiveDetailLeader leader, BaseDataBean data, NetEvent event) {
        leader.getLiveBeanDetails(liveDeatilsBeanNetModel.getResponseData().data);
    }


    @Override
    public void onCodeError(BaseDataBean data, NetEvent event) {
        super.onCodeError(data, event);
        // Skips the leader callback when no leader is attached; the base class has already handled
        // the error by this point.
        if (mLeader() == null) {
            return;
        }
        mLeader().getLiveBeanDetailsError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if (mLeader() == null) {
            return;
        }
        mLeader().getLiveBeanDetailsError();
    }


    public void getDetails(String liveId) {
        Call<BaseDataBean<LiveBean>> liveDeatils = NetApiProvide.netapi().getLiveDeatils(liveId);
        liveDeatilsBeanNetModel
                .newEvent()
                .call(liveDeatils)
                .execute();
    }

}
