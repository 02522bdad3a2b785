/*
 * Sends a new quantity for one cart entry and tells the UpdateCartLeader once the server accepts
 * it. The response payload is never read.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.UpdateCartLeader;

import retrofit2.Call;

public class UpdateCartPresent extends NetPresenter<UpdateCartLeader> {

    /**
     * Runs the update request. Its Object payload is ignored by success.
     */
    private NetModel<Object> signModel;

    public UpdateCartPresent(WorkerManager workerManager, UpdateCartLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(UpdateCartLeader leader, BaseDataBean baseBean, NetEvent netEvent) {
        leader.updateCartSuccess();
    }

    /**
     * Each call builds and executes a new event on signModel with the given cart id and quantity.
     */
    public void changeCart(String cartId, int qty) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().updateCart(cartId, qty);
        signModel.newEvent().call(call).execute();
    }
}
