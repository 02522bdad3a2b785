/*
 * Loads the shop special list and passes it to the leader. getSpecialList takes no arguments and
 * runs the call through specialBeanNetModel. success then reads the parsed ShopSpecialBean from
 * that model and forwards it unchanged to getShopSpecialList.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ShopSpecialBean;
import com.cyrivan.commonlib.mvpElement.leader.ShopSpecialLeader;

import retrofit2.Call;

public class ShopSpecialPresenter extends NetPresenter<ShopSpecialLeader> {
    private NetModel<ShopSpecialBean> specialBeanNetModel;

    public ShopSpecialPresenter(WorkerManager workerManager, ShopSpecialLeader leader) {
        super(workerManager, leader);
        specialBeanNetModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(ShopSpecialLeader leader, BaseDataBean moduleBean, NetEvent event) {
        // The moduleBean parameter goes unused; the typed data is taken from the model instead.
        leader.getShopSpecialList(specialBeanNetModel.getResponseData().data);
    }

    public void getSpecialList() {
        Call<BaseDataBean<ShopSpecialBean>> call = NetApiProvide.netapi().shopSpecialList();
        specialBeanNetModel.newEvent().call(call).execute();
    }
}
