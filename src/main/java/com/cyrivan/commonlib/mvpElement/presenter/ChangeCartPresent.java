/*
 * Sends a new cart quantity for one product and reports completion to a ChangeCartLeader. The body
 * is typed as Object and never read; success only calls changeCartSuccess.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.ChangeCartLeader;

import retrofit2.Call;

public class ChangeCartPresent extends NetPresenter<ChangeCartLeader> {

    public ChangeCartPresent(WorkerManager workerManager, ChangeCartLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    private NetModel<Object> signModel;

    @Override
    protected void success(ChangeCartLeader leader, BaseDataBean result, NetEvent event) {
        leader.changeCartSuccess();
    }

    /**
     * productId and num are passed on unchanged, so zero or negative counts reach the API as
     * given.
     */
    public void changeCart(String productId,int num) {
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().changeCart(productId,num);
        signModel.newEvent().call(call).execute();
    }
}
