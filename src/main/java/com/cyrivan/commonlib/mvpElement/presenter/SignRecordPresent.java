/*
 * Fetches the sign record and passes it to the leader. doSignRecord runs the call through
 * signModel. success reads the parsed SignRecordBean from that same model and forwards it to
 * signRecordSuccess.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SignRecordBean;
import com.cyrivan.commonlib.mvpElement.leader.SignRecordLeader;

import retrofit2.Call;

public class SignRecordPresent extends NetPresenter<SignRecordLeader> {

    /**
     * Runs the request and also supplies the parsed SignRecordBean that success reads.
     */
    private NetModel<SignRecordBean> signModel;

    public SignRecordPresent(WorkerManager workerManager, SignRecordLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(SignRecordLeader leader, BaseDataBean moduleBean, NetEvent event) {
        leader.signRecordSuccess(signModel.getResponseData().data);
    }

    public void doSignRecord() {
        Call<BaseDataBean<SignRecordBean>> call = NetApiProvide.netapi().doSignRecord();
        signModel.newEvent().call(call).execute();
    }
}
