/*
 * Sends a new address to the server and tells the leader once it is saved. addAddress wraps the
 * bean in a call and runs it through a NetModel that was given this presenter. success ignores the
 * response body and only signals the leader. No error hook is overridden, so failures get only the
 * base presenter's handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddAddressBean;
import com.cyrivan.commonlib.mvpElement.leader.AddAddressLeader;

import retrofit2.Call;

public class AddAddressPresent extends NetPresenter<AddAddressLeader> {
    /**
     * Typed Object because nothing in the reply is read.
     */
    private NetModel<Object> signModel;
    public AddAddressPresent(WorkerManager manager, AddAddressLeader leader) {
        super(manager, leader);
        signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(AddAddressLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        leader.addAddressSuccess();
    }

    public void addAddress(AddAddressBean bean){
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().addAddress(bean);
        signModel.newEvent().call(call).execute();
    }

}
