/*
 * Requests the list of address types and passes its rows to the leader. getGoldCount starts the
 * request on a NetModel that was given this presenter, and success reads the typed reply back from
 * that model. No error hook is overridden, so failures get only the base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressTypeBean;
import com.cyrivan.commonlib.mvpElement.leader.AddressTypeLeader;

import retrofit2.Call;

public class AddressTypePresent extends NetPresenter<AddressTypeLeader> {
    private NetModel<AddressTypeBean> netModel;
    public AddressTypePresent(WorkerManager manager, AddressTypeLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager,this);
    }

    @Override
    protected void success(AddressTypeLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        // Only the rows list reaches the leader, and the data body is not checked for null first.
        leader.getAddressSuccess(((AddressTypeBean)netModel.getResponseData().data).rows);
    }

    public void getGoldCount(){
        Call<BaseDataBean<AddressTypeBean>> call = NetApiProvide.netapi().getAddressType();
        netModel.newEvent().call(call).execute();
    }
}
