/*
 * Fetches a user's contribution record for one support-gold item and passes it to
 * MyContributeLeader. getContribute builds the call from the caller's token, numeric user id and
 * item id and starts it on the model. success then reads the typed payload back from that same
 * model.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyContributeBean;
import com.cyrivan.commonlib.mvpElement.leader.MyContributeLeader;

import retrofit2.Call;

public class MyContributePresenter extends NetPresenter<MyContributeLeader> {
    /**
     * Typed to MyContributeBean so success gets a typed payload without a cast.
     */
    private NetModel<MyContributeBean> netModel;
    
    public MyContributePresenter(WorkerManager workerManager, MyContributeLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager,this);
    }

    @Override
    protected void success(MyContributeLeader leader, BaseDataBean bean, NetEvent event) {
         // Uses the model's stored response, not the untyped bean argument.
         leader.getContributeSuccess(netModel.getResponseData().data);
    }
    
    public void getContribute(String token, int userId,String supportGoldId){
        Call<BaseDataBean<MyContributeBean>> call =
                NetApiProvide.netapi().getMyContribute(token, userId,supportGoldId);
        netModel.newEvent()
                .call(call)
                .execute();
    }
}
