/*
 * Submits a CreateOrderModel to create an order and passes the resulting CreateOrderBean to a
 * CreateOrderLeader. Only success is overridden, so failed requests and error codes get just the
 * base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderModel;
import com.cyrivan.commonlib.mvpElement.leader.CreateOrderLeader;

import retrofit2.Call;

public class CreateOrderPresent extends NetPresenter<CreateOrderLeader> {

    private NetModel<CreateOrderBean> signModel;

    public CreateOrderPresent(WorkerManager manager, CreateOrderLeader leader) {
        super(manager, leader);
        this.signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(CreateOrderLeader mLeader, BaseDataBean result, NetEvent event) {
        // Reads from signModel's last response, not from the result argument; a payload of another
        // type throws ClassCastException.
        mLeader.createOrderSuccess((CreateOrderBean) signModel.getResponseData().data);
    }



    public void createOrder(CreateOrderModel requestModel){

        // The request model is passed to the API as given, with no checks in this class.
        Call<BaseDataBean<CreateOrderBean>> call = NetApiProvide.netapi().createOrder(requestModel);

        signModel.newEvent().call(call).execute();

    }
}
