/*
 * Loads the winners list for an id and passes its rows to the leader. getWinnerList sends the call
 * through netModel, and success reads the rows from the response the model stored. Errors get only
 * the base class's handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WinnersBean;
import com.cyrivan.commonlib.mvpElement.leader.WinnersLeader;

import retrofit2.Call;

public class WinnersPresenter extends NetPresenter<WinnersLeader> {
    private NetModel<WinnersBean> netModel;

    public WinnersPresenter(WorkerManager manager, WinnersLeader mvpBaseLeader) {
        super(manager, mvpBaseLeader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(WinnersLeader mvpBaseLeader, BaseDataBean dataBean, NetEvent eventName) {
        // Reads the rows from the model's stored response, not from dataBean, so a null data field
        // throws a NullPointerException here.
        mvpBaseLeader.getWinnersSuccess(netModel.getResponseData().data.rows);
    }

    public void getWinnerList(String id) {
        // The id is passed to getWinnersList unchanged.
        Call<BaseDataBean<WinnersBean>> winnersList = NetApiProvide.netapi().getWinnersList(id);
        netModel
                .newEvent()
                .call(winnersList)
                .execute();
    }
}
