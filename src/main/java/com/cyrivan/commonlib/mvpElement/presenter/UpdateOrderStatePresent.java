/*
 * Sends a new status for one order and tells the UpdateOrderStateLeader when the server accepts
 * it. The response body plays no part in the callback.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.UpdateOrderStateLeader;

import retrofit2.Call;

public class UpdateOrderStatePresent extends NetPresenter<UpdateOrderStateLeader> {

    /**
     * Runs the status update. Its Object payload is never read, because success only signals
     * completion.
     */
    private NetModel<Object> signModel;

    public UpdateOrderStatePresent(WorkerManager workerManager, UpdateOrderStateLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(UpdateOrderStateLeader leader, BaseDataBean baseBean, NetEvent netEvent) {
        leader.updateSuccess();
    }

    /**
     * Each call builds and executes a new event with the order id and status passed through
     * unchanged.
     */
    public void updateOrderState(String orderId, int status) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().updateOrderState(orderId, status);
        signModel.newEvent().call(call).execute();
    }
}
