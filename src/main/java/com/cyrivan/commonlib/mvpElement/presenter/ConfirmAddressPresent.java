/*
 * Confirms a delivery address for an order and tells a ConfirmAddressLeader on success. The
 * response body is typed as Object and never read, so only the base NetPresenter's routing to
 * success matters. Errors get just the base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.ConfirmAddressLeader;

import retrofit2.Call;

public class ConfirmAddressPresent extends NetPresenter<ConfirmAddressLeader> {

    private NetModel<Object> netModel;

    public ConfirmAddressPresent(WorkerManager manager, ConfirmAddressLeader leader) {
        super(manager, leader);
        this.netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(ConfirmAddressLeader mLeader, BaseDataBean result, NetEvent event) {
        // No payload is passed on; the leader learns only that the request succeeded.
        mLeader.confirmAddressSuccess();
    }


    public void confirmAddress(String addressUid, String orderNo) {

        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().confirmAddress(addressUid, orderNo);

        netModel.newEvent().call(call).execute();

    }

}
