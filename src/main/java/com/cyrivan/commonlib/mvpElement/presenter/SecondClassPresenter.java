/*
 * Fetches the second-level classes under one first-level class id and hands them to the leader.
 * getSecondClass runs the call through specialBeanNetModel. success later reads the parsed
 * SecondClassBean back from that same model rather than from its moduleBean argument.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SecondClassBean;
import com.cyrivan.commonlib.mvpElement.leader.SecondClassLeader;

import retrofit2.Call;

public class SecondClassPresenter extends NetPresenter<SecondClassLeader> {

    private NetModel<SecondClassBean> specialBeanNetModel;

    public SecondClassPresenter(WorkerManager workerManager, SecondClassLeader leader) {
        super(workerManager, leader);
        specialBeanNetModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(SecondClassLeader leader, BaseDataBean moduleBean, NetEvent event) {
        // The result comes from the model, so it relies on this being the same model that ran the
        // call in getSecondClass.
        leader.getSecondClassList(specialBeanNetModel.getResponseData().data);
    }

    public void getSecondClass(String firstClassId) {
        Call<BaseDataBean<SecondClassBean>> call = NetApiProvide.netapi().getSecondClass(firstClassId);
        specialBeanNetModel.newEvent().call(call).execute();
    }
}
