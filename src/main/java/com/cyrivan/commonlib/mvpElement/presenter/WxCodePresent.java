/*
 * Requests a Wx code for an order and passes the returned bean to the leader. getWxCode combines
 * the order id, product name and activity id with the user id stored in UserSp and the fixed
 * string NATIVE. It sends the call through signModel, and success hands the response's data field
 * to getWxCodeSuccess.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WxCodeBean;
import com.cyrivan.commonlib.mvpElement.leader.WxCodeLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class WxCodePresent extends NetPresenter<WxCodeLeader> {
    private NetModel<WxCodeBean> signModel;

    public WxCodePresent(WorkerManager manager, WxCodeLeader mvpBaseLeader) {
        super(manager, mvpBaseLeader);
        signModel = new NetModel<>(manager, this);
    }

    /**
     * 请求成功的结果处理
     *
     * @param mvpBaseLeader
     * @param dataBean
     * @param eventName
     */
    @Override
    protected void success(WxCodeLeader mvpBaseLeader, BaseDataBean dataBean, NetEvent eventName) {
        // Passes only the data field of the stored response, not the whole bean.
        mvpBaseLeader.getWxCodeSuccess(signModel.getResponseData().data);
    }

    /**
     * @param ordersId   订单ID
     * @param name       商品名称
     * @param activityId 活动id
     */
    public void getWxCode(String ordersId, String name, String activityId) {
        // The user id is read from UserSp when this line runs, so the request uses whichever user
        // is stored at that moment. The literal "NATIVE" goes out on every call.
        Call<BaseDataBean<WxCodeBean>> wxCode = NetApiProvide.netapi().getWXCode(ordersId, UserSp.getUserId(), name, activityId, "NATIVE");
        signModel
                .newEvent()
                .call(wxCode)
                .execute();
    }
}
