/*
 * Requests an Alipay code for a listed product and hands the returned AlipayCodeBean to the
 * leader. getAlipayCode puts the stored user id from UserSp ahead of the caller's product,
 * quantity, price and action arguments, then executes the call on signModel. success reads the
 * data back from that same model rather than from its responseData argument.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AlipayCodeBean;
import com.cyrivan.commonlib.mvpElement.leader.AlipayCodeLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

public class AlipayCodePresent extends NetPresenter<AlipayCodeLeader> {

    private NetModel<AlipayCodeBean> signModel;

    public AlipayCodePresent(WorkerManager workerManager, AlipayCodeLeader viewLeader) {
        super(workerManager, viewLeader);
        signModel = new NetModel<>(workerManager, this);
    }


    @Override
    protected void success(AlipayCodeLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        // The bean comes from signModel's stored reply, so this relies on signModel being the
        // model whose request just finished.
        leader.getCodeSuccess(signModel.getResponseData().data);
    }

    /**
     * @param productId   商品id
     * @param productCode 商品
     * @param quantity    商品数量
     * @param money       商品挂售价格
     */
    public void getAlipayCode(String productId, String productCode, String quantity, String money, String actionId) {
        // quantity and money go out as strings, so any number formatting is up to the caller;
        // actionId is passed on as is.
        Call<BaseDataBean<AlipayCodeBean>> call = NetApiProvide.netapi().getAlipayCode(UserSp.getUserId(), productId, productCode, quantity, money, actionId);
        signModel.newEvent().call(call).execute();
    }
}
