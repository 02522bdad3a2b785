/*
 * Marks one message as read on the server and tells a ReadMessageLeader once that succeeds.
 * Failures get only the base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.ReadMessageLeader;

import retrofit2.Call;

public class ReadMessagePresent extends NetPresenter<ReadMessageLeader> {
    private NetModel<Object> netModel;

    public ReadMessagePresent(WorkerManager workerManager, ReadMessageLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(ReadMessageLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.onReadMessageSuccess();
    }

    /**
     * Synchronized on the presenter, so callers on different threads create and start their events
     * through the shared netModel one at a time. The id and type are passed straight to
     * readMessage unchanged.
     */
    public synchronized void readMessage(String id, int type) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().readMessage(id, type);
        netModel.newEvent().call(call).execute();
    }
}
