/*
 * Fetches the unread message count. getNotifyUnRead sends the request through the model, and on
 * success the typed Integer is read back from that model and passed to the leader.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.NotifyUnReadLeader;

import retrofit2.Call;

/**
 *   消息未读数 NotifyUnReadPresenter
 */

public class NotifyUnReadPresenter extends NetPresenter<NotifyUnReadLeader> {

    /**
     * Its Integer type parameter is what lets success hand the leader an Integer rather than a raw
     * value.
     */
    private NetModel<Integer> netModel;

    public NotifyUnReadPresenter(WorkerManager workerManager, NotifyUnReadLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    /**
     * Reads the typed response held by netModel instead of the untyped response parameter.
     */
    @Override
    protected void success(NotifyUnReadLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.getNotifyUnReadSuccess(netModel.getResponseData().data);
    }

    /**
     * 获取未读数量
     */
    public synchronized void getNotifyUnRead() {
        // Synchronized on the presenter, so concurrent callers build and dispatch their requests
        // one at a time; the 0 argument is fixed.
        Call<BaseDataBean<Integer>> call = NetApiProvide.netapi().getUnReadCount(0);
        netModel.newEvent().call(call).execute();
    }
}
