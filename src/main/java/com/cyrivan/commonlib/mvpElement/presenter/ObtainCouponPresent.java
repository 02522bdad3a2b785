/*
 * Claims a coupon by id. obtainCoupon sends the request through signModel, and success only tells
 * the leader the claim went through, because the response body is never read.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.ObtainCouponLeader;

import retrofit2.Call;

/**
 *   描述：领取优惠券
 */

public class ObtainCouponPresent extends NetPresenter<ObtainCouponLeader> {

    /**
     * Typed Object because no field of the response is used.
     */
    private NetModel<Object> signModel;

    public ObtainCouponPresent(WorkerManager workerManager, ObtainCouponLeader leader) {
        super(workerManager, leader);
        signModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(ObtainCouponLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.obtainSuccess();
    }

    public void obtainCoupon(String couponId) {
        // couponId goes to the API as given; nothing here checks it for null or empty.
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().obtainCoupon(couponId);
        signModel.newEvent().call(call).execute();
    }
}
