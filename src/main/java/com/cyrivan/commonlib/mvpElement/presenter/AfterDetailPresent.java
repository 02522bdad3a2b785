/*
 * Loads one after-sales detail by id and passes it to the leader. afterDetail starts the request
 * on a NetModel that was given this presenter, and success reads the typed data back from that
 * model. No error hook is overridden, so failures get only the base presenter's handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.AfterDetailLeader;

import retrofit2.Call;

public class AfterDetailPresent extends NetPresenter<AfterDetailLeader> {
    private NetModel<AfterDetailBean> signModel;
    public AfterDetailPresent(WorkerManager manager, AfterDetailLeader leader) {
        super(manager, leader);
        signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(AfterDetailLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        // The data goes to the leader without a null check.
        leader.afterDetail(signModel.getResponseData().data);
    }
    public void afterDetail(String id){
        Call<BaseDataBean<AfterDetailBean>> call = NetApiProvide.netapi().afterDetail(id);
        signModel.newEvent().call(call).execute();
    }
}
