/*
 * Loads the current user's detail for one support-gold item and reports either the
 * MySupportGoldBean or an error to MyOffLineDetailLeader. getMySupportDetail pairs the given item
 * id with the user id from UserSp, and success reads the typed payload back from the model. A
 * server error code and a failed request both end in getOffLineDetailError after the base class
 * has handled them, unless the leader is null.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MySupportGoldBean;
import com.cyrivan.commonlib.mvpElement.leader.MyOffLineDetailLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class MyOffLineDetailPresent extends NetPresenter<MyOffLineDetailLeader> {
    
    private NetModel<MySupportGoldBean> netModel;
    
    public MyOffLineDetailPresent(WorkerManager workerManager, MyOffLineDetailLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager,this);
    }

    @Override
    protected void success(MyOffLineDetailLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getOffLineDetailSuccess(netModel.getResponseData().data);
    }
    
    public void getMySupportDetail(String supportGoldId){
        Call<BaseDataBean<MySupportGoldBean>> call =
                NetApiProvide.netapi().getSupportGoldMyModel(supportGoldId, UserSp.getUserId());
        netModel.newEvent()
                .call(call)
                .execute();
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        // With no leader, only the base handling runs and the error is not shown.
        if (mLeader() == null){
            return;
        }
        mLeader().getOffLineDetailError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        // Same guard for transport failures as for error codes.
        if (mLeader() == null){
            return;
        }
        mLeader().getOffLineDetailError();
    }
}
