/*
 * Sends one after-sales request for a commodity and tells the leader once it went through.
 * afterSubmit packs the commodity id, reason, photo and type tag into an AfterSalesModel and runs
 * that call through the single NetModel. The overridden success ignores the reply body, which is
 * typed Object, and just calls submitSuccess.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterSalesModel;
import com.cyrivan.commonlib.mvpElement.leader.AfterSubmitLeader;

import retrofit2.Call;

public class AfterSubmitPresent extends NetPresenter<AfterSubmitLeader> {

    /**
     * Created in the constructor with this presenter passed in; every afterSubmit call reuses it
     * for a new event.
     */
    private NetModel<Object> signModel;


    public AfterSubmitPresent(WorkerManager workerManager, AfterSubmitLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(AfterSubmitLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.submitSuccess();
    }

    /**
     * tag is stored unchanged as the model's type field, and photo travels as a single string.
     */
    public void afterSubmit(String commodityId, String why, String photo, int tag) {
        AfterSalesModel model = new AfterSalesModel();
        model.afterSalesPhoto = photo;
        model.afterSalesWhy = why;
        model.commodityUuid = commodityId;
        model.type = tag;
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().afterSubmit(model);

        signModel.newEvent().call(call).execute();
    }
}
