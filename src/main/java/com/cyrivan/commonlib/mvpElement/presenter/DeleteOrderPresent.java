/*
 * Deletes an order by its order number and tells a DeleteOrderLeader on success. deleteOrder
 * creates a new event on the NetModel, attaches the call and executes it. Success ignores the
 * Object payload, and errors fall to the base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.DeleteOrderLeader;

import retrofit2.Call;

public class DeleteOrderPresent extends NetPresenter<DeleteOrderLeader> {

    private NetModel<Object> signModel;

    public DeleteOrderPresent(WorkerManager manager, DeleteOrderLeader leader) {
        super(manager, leader);
        this.signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(DeleteOrderLeader mLeader, BaseDataBean result, NetEvent event) {
        mLeader.deleteOrderSuccess();
    }

    public void deleteOrder(String orderNo) {

        // The order number is sent as given, with no check in this class.
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().deleteOrder(orderNo);

        signModel.newEvent().call(call).execute();

    }


}
