/*
 * Requests the account binding status and passes the BindingInfoBean to the leader.
 * getBindAccountStatus sends a call with no parameters through the NetModel, and success reads the
 * typed payload back from the same model. There are no error overrides, so failures reach only
 * NetPresenter's default handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.BindingInfoBean;
import com.cyrivan.commonlib.mvpElement.leader.GetBindInfoLeader;

import retrofit2.Call;

public class GetBindInfoPresent extends NetPresenter<GetBindInfoLeader> {

    private NetModel<BindingInfoBean> netModel;

    public GetBindInfoPresent(WorkerManager manager, GetBindInfoLeader leader) {
        super(manager, leader);

        netModel = new NetModel<>(manager, this);
    }


    @Override
    protected void success(GetBindInfoLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getBindAccountStatusSuccess(netModel.getResponseData().data);
    }

    public void getBindAccountStatus() {
        // No user id is passed here, unlike the calls in this package that read UserSp.
        Call<BaseDataBean<BindingInfoBean>> call = NetApiProvide.netapi().getBindInfo();
        netModel.newEvent().call(call).execute();
    }
}
