/*
 * Requests the daily reward for a coupon id and reports the EveryDayRewardBean to the leader
 * through onReceiveSucceed. The request runs through the presenter's NetModel, and success reads
 * the payload back from that model. A server error code and a failed request both end in
 * onReceiveError after the base handling, and that call is skipped when no leader is attached.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;
import com.cyrivan.commonlib.mvpElement.leader.EveryDayReceiveLeader;

import retrofit2.Call;

public class EveryDayReceivePresenter extends NetPresenter<EveryDayReceiveLeader> {

    private NetModel<EveryDayRewardBean> beanNetModel;

    public EveryDayReceivePresenter(WorkerManager manager, EveryDayReceiveLeader leader) {
        super(manager, leader);
        beanNetModel = new NetModel<>(manager, this);
    }


    @Override
    protected void success(EveryDayReceiveLeader leader, BaseDataBean bean, NetEvent event) {
        leader.onReceiveSucceed(beanNetModel.getResponseData().data);

    }

    public void setRequestData(String couponId) {
        Call<BaseDataBean<EveryDayRewardBean>> call = NetApiProvide.netapi().getEveryDayReward(couponId);
        beanNetModel.newEvent().call(call).execute();
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        if (mLeader() == null) {
            return;
        }
        mLeader().onReceiveError();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        // This is the same guard as in onCodeError, so a missing leader gets no callback.
        if (mLeader() == null) {
            return;
        }
        mLeader().onReceiveError();
    }
}
