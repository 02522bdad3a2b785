/*
 * Fetches invitation information with a parameterless call and passes the InvitationBean to the
 * leader. getInvitationInfo builds the call from the API provider and runs it on the NetModel, and
 * success reads the model's stored response data. No error hook is overridden, so failures are
 * left to the base NetPresenter handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.InvitationBean;
import com.cyrivan.commonlib.mvpElement.leader.InvitationLeader;

import retrofit2.Call;

public class InvitationPresent extends NetPresenter<InvitationLeader> {

    private NetModel<InvitationBean> signModel;

    public InvitationPresent(WorkerManager manager, InvitationLeader leader) {
        super(manager, leader);
        signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(InvitationLeader leader, BaseDataBean dataBean, NetEvent event) {
        leader.getInvitationSuccess(signModel.<InvitationBean>getResponseData().data);
    }

    public void getInvitationInfo() {
        Call<BaseDataBean<InvitationBean>> call = NetApiProvide.netapi().myInvitationInfo();
        signModel.newEvent().call(call).execute();
    }
}
