/*
 * Asks the server for an order preview. preViewOrder sends the caller's PreViewOrderModel as the
 * request, and success hands the model's typed PreViewOrderBean to the leader. No error callback
 * is overridden, so failures are left to NetPresenter's default handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderModel;
import com.cyrivan.commonlib.mvpElement.leader.PreViewOrderLeader;

import retrofit2.Call;

/**
 *   描述：下单预览
 */

public class PreViewOrderPresent extends NetPresenter<PreViewOrderLeader> {

    /**
     * Created once in the constructor; every preViewOrder call starts a new event on this same
     * model.
     */
    private NetModel<PreViewOrderBean> signModel;

    public PreViewOrderPresent(WorkerManager workerManager, PreViewOrderLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    /**
     * Reads the typed data from signModel because the response parameter is the raw BaseDataBean.
     */
    @Override
    protected void success(PreViewOrderLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.getPreViewOrderSuccess(signModel.getResponseData().data);
    }

    public void preViewOrder(PreViewOrderModel model) {
        // The model object is passed to the API unchanged; nothing here builds or checks it.
        Call<BaseDataBean<PreViewOrderBean>> call = NetApiProvide.netapi().preViewOrder(model);
        signModel.newEvent().call(call).execute();
    }
}
