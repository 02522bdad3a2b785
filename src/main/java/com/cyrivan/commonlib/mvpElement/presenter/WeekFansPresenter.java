/*
 * Loads one ranking list, chosen by a period type, and hands its rows to the
 * FansWeekRankingListLeader. getWeekList picks the query and runs it through the shared model.
 * success then reads the rows from that model's latest response instead of the baseBean argument.
 * Both error overrides run the base handling and add no leader callback.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FansWeekRankingBean;
import com.cyrivan.commonlib.mvpElement.leader.FansWeekRankingListLeader;

import retrofit2.Call;

public class WeekFansPresenter extends NetPresenter<FansWeekRankingListLeader> {

    /**
     * Shared by every getWeekList call, so success reads whichever response arrived most recently.
     */
    private NetModel<FansWeekRankingBean> mHomeListModel;

    public WeekFansPresenter(WorkerManager manager, FansWeekRankingListLeader leader) {
        super(manager, leader);
        mHomeListModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(FansWeekRankingListLeader leader, BaseDataBean baseBean, NetEvent netEvent) {
        // Passes only the rows of the response data, not the surrounding bean.
        leader.getWeekList(mHomeListModel.getResponseData().data.rows);
    }

    /**
     * Defers to the base error handling. The leader check that follows adds no further action.
     */
    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) {
            return;
        }
    }

    @Override
    public void onCodeError(BaseDataBean baseBean, NetEvent netEvent) {
        super.onCodeError(baseBean, netEvent);
        if (mLeader() == null) {
            return;
        }
    }

    public void getWeekList(int type) {
        Call<BaseDataBean<FansWeekRankingBean>> call = null;
        // Type 1 queries by month, type 2 by quarter and type 4 by year, each with the same fixed
        // arguments 1 and 100.
        switch (type) {
            case 1:
                call = NetApiProvide.netapi().queryPeriodsByMonth(1, 100);
                break;
            case 2:
                call = NetApiProvide.netapi().queryPeriodsByQuarter(1, 100);
                break;
            case 4:
                call = NetApiProvide.netapi().queryPeriodsByYear(1, 100);
                break;
        }
        mHomeListModel.newEvent().call(call).execute();
    }
}
