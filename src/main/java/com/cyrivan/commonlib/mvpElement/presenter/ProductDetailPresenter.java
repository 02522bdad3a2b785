/*
 * Loads a product's details for the user id stored in UserSp and reports to ProductDetailLeader.
 * getDetailSucceed receives the model's typed ProductDetailBean. Request failures and code errors
 * both go to getDetailError once the base handling has run.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.ProductDetailLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

/**
 *   商品详情
 */
public class ProductDetailPresenter extends NetPresenter<ProductDetailLeader> {
    /**
     * Assigned once in the constructor and reused for every getProductDetail call.
     */
    private NetModel<ProductDetailBean> netModel;

    public ProductDetailPresenter(WorkerManager workerManager, ProductDetailLeader leader) {
        super(workerManager, leader);
        this.netModel = new NetModel<>(workerManager, this);
    }

    /**
     * Reads typed data from netModel, since the response parameter is an untyped BaseDataBean.
     */
    @Override
    protected void success(ProductDetailLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.getDetailSucceed(netModel.getResponseData().data);
    }

    /**
     * Base handling runs first; the leader callback is skipped when mLeader() returns null.
     */
    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) {
            return;
        }
        mLeader().getDetailError();
    }

    /**
     * Code errors share getDetailError with request failures.
     */
    @Override
    public void onCodeError(BaseDataBean response, NetEvent netEvent) {
        super.onCodeError(response, netEvent);
        if (mLeader() == null) {
            return;
        }
        mLeader().getDetailError();
    }

    /**
     * 获取商品详情
     */
    public void getProductDetail(String productId) {
        // UserSp.getUserId() is read on each call, so each request uses whatever user id is stored
        // at that moment.
        Call<BaseDataBean<ProductDetailBean>> call =
                NetApiProvide.netapi().getProductDetail(productId, UserSp.getUserId());
        netModel.newEvent().call(call).execute();
    }
}
