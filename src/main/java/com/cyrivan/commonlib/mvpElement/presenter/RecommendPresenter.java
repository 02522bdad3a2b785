/*
 * Loads the home recommendation data and reports it to a HomeRecommendLeader. getRecommend starts
 * a request with no parameters through mHomeListModel. On success the RecommendBean is read from
 * that model and passed to getRecommendSucceed. A transport failure and an error code both lead to
 * getRecommendError after the NetPresenter base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RecommendBean;
import com.cyrivan.commonlib.mvpElement.leader.HomeRecommendLeader;

import retrofit2.Call;

public class RecommendPresenter extends NetPresenter<HomeRecommendLeader> {

    private NetModel<RecommendBean> mHomeListModel;

    public RecommendPresenter(WorkerManager workerManager, HomeRecommendLeader homeRecommendLeader) {
        super(workerManager, homeRecommendLeader);
        mHomeListModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(HomeRecommendLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        // Reads from the model, not the untyped responseData parameter, so the leader receives a
        // typed RecommendBean.
        leader.getRecommendSucceed(mHomeListModel.getResponseData().data);
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        // Skips the callback when the leader is already gone, so an error arriving after that gets
        // only the base handling.
        if (mLeader() == null) {
            return;
        }
        mLeader().getRecommendError();
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        if (mLeader() == null) {
            return;
        }
        mLeader().getRecommendError();
    }

    public void getRecommend() {
        Call<BaseDataBean<RecommendBean>> call = NetApiProvide.netapi().getRecommend();
        mHomeListModel.newEvent().call(call).execute();
    }

}
