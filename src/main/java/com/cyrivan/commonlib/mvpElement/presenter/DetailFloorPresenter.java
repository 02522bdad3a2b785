/*
 * Fetches floor data for a detail item by id and page hint, then gives the DetailFloorBean to the
 * leader. Requests go out through the NetModel, and the result comes back into success, which
 * reads the model's stored response. No error hooks are overridden, so failures go only to
 * NetPresenter's default handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailFloorBean;
import com.cyrivan.commonlib.mvpElement.leader.DetailFloorLeader;

import retrofit2.Call;

public class DetailFloorPresenter extends NetPresenter<DetailFloorLeader> {

    private NetModel<DetailFloorBean> beanNetModel;

    public DetailFloorPresenter(WorkerManager manager, DetailFloorLeader leader) {
        super(manager, leader);
        beanNetModel = new NetModel<>(manager,this);
    }

    @Override
    protected void success(DetailFloorLeader leader, BaseDataBean bean, NetEvent event) {
        // Reads the payload from the model rather than from the untyped bean argument, which keeps
        // the DetailFloorBean type.
        leader.getFloorSucceed(beanNetModel.getResponseData().data);

    }

    public void getDetailFloors(String id, String pageHit) {
        Call<BaseDataBean<DetailFloorBean>> call = NetApiProvide.netapi().getDetailFloor(id, pageHit);
        beanNetModel.newEvent().call(call).execute();
    }
}
