/*
 * Fetches the cart item count and passes the parsed CartCountBean to a CartCountLeader.
 * getCartCount starts a request on the model built in the constructor, and the success hook reads
 * the body back from that model.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartCountBean;
import com.cyrivan.commonlib.mvpElement.leader.CartCountLeader;

import retrofit2.Call;

public class CartCountPresent extends NetPresenter<CartCountLeader> {

    public CartCountPresent(WorkerManager workerManager, CartCountLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    /**
     * Declared below the constructor but has no initializer, so the value assigned in the
     * constructor is kept.
     */
    private NetModel<CartCountBean> signModel;

    @Override
    protected void success(CartCountLeader leader, BaseDataBean result, NetEvent event) {
        // A null body reaches the leader as null, since the cast allows it.
        leader.getCartCount((CartCountBean) signModel.getResponseData().data);
    }

    public void getCartCount() {
        Call<BaseDataBean<CartCountBean>> sign = NetApiProvide.netapi().getCartCount();
        signModel.newEvent().call(sign).execute();
    }
}
