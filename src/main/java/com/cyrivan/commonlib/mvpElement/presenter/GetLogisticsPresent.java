/*
 * Looks up logistics information for an order id and delivers the LogisticsBean to the leader
 * through getSuccess. getLogistics runs the call through the NetModel, and success reads back that
 * model's stored response. No error hooks are overridden, so failures are handled only by
 * NetPresenter's defaults.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LogisticsBean;
import com.cyrivan.commonlib.mvpElement.leader.GetLogisticsLeader;

import retrofit2.Call;

public class GetLogisticsPresent extends NetPresenter<GetLogisticsLeader> {

    /**
     * Carries LogisticsBean responses: getLogistics executes on it and success reads from it.
     */
    private NetModel<LogisticsBean> signModel;

    public GetLogisticsPresent(WorkerManager manager, GetLogisticsLeader leader) {
        super(manager, leader);
        signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(GetLogisticsLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getSuccess(signModel.getResponseData().data);
    }

    public void getLogistics(String orderId) {
        Call<BaseDataBean<LogisticsBean>> call = NetApiProvide.netapi().getLogistics(orderId);
        signModel.newEvent().call(call).execute();
    }
}
