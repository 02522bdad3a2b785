/*
 * Fetches one activity's detail for the current user and hands the parsed bean to the leader.
 * getDetail builds a Retrofit call from the given activity id and the user id read from UserSp,
 * then runs it through the NetModel. The overridden success hook reads the model's stored response
 * and passes its data field to the leader.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;
import com.cyrivan.commonlib.mvpElement.leader.GodDetailLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class GodDetailPresenter extends NetPresenter<GodDetailLeader>{
    private NetModel<GodListBean.GodBean> model;
    public GodDetailPresenter (WorkerManager manager, GodDetailLeader leader) {
        super(manager, leader);
        model = new NetModel<>(manager,this);
    }

    @Override
    protected void success(GodDetailLeader leader, BaseDataBean dataBean, NetEvent event) {
        // The dataBean argument is not read; the payload comes from the model's stored response
        // instead.
        leader.getActivityDetails(model.<GodListBean.GodBean>getResponseData().data);
    }


    public void getDetail(String activityId) {
        Call<BaseDataBean<GodListBean.GodBean>> call = NetApiProvide.netapi().getGodDetail(activityId,UserSp.getUserId());
        model.newEvent().call(call).execute();
    }
}
