/*
 * Fetches the first-class data for an id and gives the FirstClassBean to the leader through
 * getFirstClassList. getFirstClass sends the call through the NetModel, and success reads the
 * typed payload from it. Errors fall to NetPresenter's default handling because no error hooks are
 * overridden.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FirstClassBean;
import com.cyrivan.commonlib.mvpElement.leader.FirstClassLeader;

import retrofit2.Call;

public class FirstClassPresenter extends NetPresenter<FirstClassLeader> {

    private NetModel<FirstClassBean> specialBeanNetModel;

    public FirstClassPresenter(WorkerManager manager, FirstClassLeader leader) {
        super(manager, leader);

        specialBeanNetModel = new NetModel<>(manager,this);
    }

    @Override
    protected void success(FirstClassLeader leader, BaseDataBean bean, NetEvent event) {
        // Reading from the model keeps the FirstClassBean type, which the raw bean argument lacks.
        leader.getFirstClassList(specialBeanNetModel.getResponseData().data);

    }

    public void getFirstClass(String id) {
        Call<BaseDataBean<FirstClassBean>> call = NetApiProvide.netapi().getFirstClass(id);
        specialBeanNetModel.newEvent().call(call).execute();
    }
}
