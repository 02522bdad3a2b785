/*
 * Fetches one week's ranking list over the network and passes its rows to the leader. getStarList
 * builds a Retrofit call for the given week and runs it through mHomeListModel. On success, the
 * rows are read from the response that the model stored, not from the dataBean argument. The two
 * error overrides do no more than the base class does.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarWeekRankingBean;
import com.cyrivan.commonlib.mvpElement.leader.StarWeekRankingListLeader;

import retrofit2.Call;

public class WeekRankingListPresenter extends NetPresenter<StarWeekRankingListLeader> {
    /**
     * Holds the response of the latest request, and success reads its result from here.
     */
    private NetModel<StarWeekRankingBean> mHomeListModel;

    public WeekRankingListPresenter(WorkerManager manager, StarWeekRankingListLeader leader) {
        super(manager, leader);
        mHomeListModel = new NetModel<>(manager, this);
    }

    /**
     * 请求成功的结果处理
     *
     * @param mvpBaseLeader
     * @param dataBean
     * @param eventName
     */
    @Override
    protected void success(StarWeekRankingListLeader mvpBaseLeader, BaseDataBean dataBean, NetEvent eventName) {
        // Takes the rows from the model's stored response, so a response whose data is null throws
        // a NullPointerException here.
        mvpBaseLeader.getWeekList(mHomeListModel.getResponseData().data.rows);
    }

    /**
     * 网络请求错误的监听
     *
     * @param netEvent
     * @param e
     */
    @Override
    public void onRequestError(NetEvent netEvent, Throwable e) {
        super.onRequestError(netEvent, e);
        if (mLeader() == null) return;

    }

    /**
     * 请求code错误的处理
     *
     * @param baseDataBean
     * @param netEvent
     */
    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        if (mLeader() == null) return;

    }
    /*------------------------------------------网络请求区-----------------------------------------*/

    public void getStarList(int weekId) {
        // Passes 1 and 100 ahead of weekId on every call, so weekId is the only value that changes
        // between requests.
        Call<BaseDataBean<StarWeekRankingBean>> periods = NetApiProvide.netapi().getPeriods(1, 100, weekId);
        // newEvent starts an event on the model and call attaches the Retrofit call. execute sends
        // it, and the outcome comes back to this presenter through the overridden callbacks.
        mHomeListModel.newEvent().call(periods).execute();
    }

}
