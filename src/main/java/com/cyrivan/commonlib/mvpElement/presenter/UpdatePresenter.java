/*
 * Asks the server whether a newer app version exists, sending the installed version name, and
 * passes the returned NewVersionBean to the UpdateLeader.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NewVersionBean;
import com.cyrivan.commonlib.mvpElement.leader.UpdateLeader;

import retrofit2.Call;

public class UpdatePresenter extends NetPresenter<UpdateLeader> {
    private NetModel<NewVersionBean> netModel;

    public UpdatePresenter(WorkerManager workerManager, UpdateLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(UpdateLeader leader, BaseDataBean baseBean, NetEvent netEvent) {
        // Reads the data from netModel rather than baseBean and passes it on unchanged, so the
        // leader receives whatever the server returned, including null.
        leader.getUpdateSuccess(netModel.getResponseData().data);
    }

    public void checkUpdate() {
        // The version name comes from the installed package through AppUtils. The second argument
        // is a fixed 1.
        Call<BaseDataBean<NewVersionBean>> call = NetApiProvide.netapi().checkUpdate(AppUtils.getAppVersionName(), 1);
        netModel.newEvent().call(call).execute();
    }
}
