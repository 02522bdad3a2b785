/*
 * Adds a goods item with a chosen sku and count to the cart, and tells the leader when the server
 * accepts it. The request runs through a NetModel that was given this presenter. success only
 * signals the leader, and failures fall to the base presenter's handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.AddCartLeader;

import retrofit2.Call;

public class AddCartPresent extends NetPresenter<AddCartLeader> {
    private NetModel<Object> signModel;
    public AddCartPresent(WorkerManager manager, AddCartLeader leader) {
        super(manager, leader);
        signModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(AddCartLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        leader.addCartSuccess();
    }

    /**
     * The goods count is sent as given, with no check here for zero or negative values.
     */
    public void addCart(String goodsId,String skuId,int goodsCount){
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().addCart(goodsId,skuId,goodsCount);
        signModel.newEvent().call(call).execute();
    }
}
