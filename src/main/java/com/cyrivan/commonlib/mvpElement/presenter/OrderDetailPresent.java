/*
 * Loads one order's details. getOrderDetail sends a request keyed by order number through
 * signModel, and success hands the model's typed OrderDetailBean to the leader. No error callback
 * is overridden, so failures are left to the NetPresenter defaults.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.OrderDetailLeader;

import retrofit2.Call;

/**
 *   描述：获得订单详情
 */

public class OrderDetailPresent extends NetPresenter<OrderDetailLeader> {

    /**
     * Holds the request state; success reads its typed response data, not the untyped response
     * parameter.
     */
    private NetModel<OrderDetailBean> signModel;

    public OrderDetailPresent(WorkerManager workerManager, OrderDetailLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(OrderDetailLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.getDetailSuccess(signModel.getResponseData().data);
    }

    public void getOrderDetail(String orderNo) {
        // orderNo is forwarded unchanged to getOrderDetail.
        Call<BaseDataBean<OrderDetailBean>> call = NetApiProvide.netapi().getOrderDetail(orderNo);
        signModel.newEvent().call(call).execute();
    }
}
