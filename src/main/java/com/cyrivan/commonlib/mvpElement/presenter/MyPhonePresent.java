/*
 * Fetches a single string from the server with a call that takes no arguments and passes it to
 * MyPhoneLeader. getPhoneData starts the request on a String-typed NetModel, and success reads the
 * string back from that model's response. Only success is forwarded; errors stay with
 * NetPresenter's handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.MyPhoneLeader;

import retrofit2.Call;

public class MyPhonePresent extends NetPresenter<MyPhoneLeader> {
    /**
     * Typed String because the response data is a bare string, not a bean.
     */
    private NetModel<String> netModel;

    public MyPhonePresent(WorkerManager workerManager, MyPhoneLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager,this);
    }

    @Override
    protected void success(MyPhoneLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getPhoneSuccess(netModel.getResponseData().data);
    }
    
    public void getPhoneData(){
        Call<BaseDataBean<String>> call =
                NetApiProvide.netapi().getPhone();
        netModel.newEvent()
                .call(call)
                .execute();
    }
}
