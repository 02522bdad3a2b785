/*
 * Pays an amount from the ledger with a payment password and reports the result to the leader.
 * whoPay puts the amount in a WhoPayModel and sends it with the password through mLoginModel. A
 * successful response calls whoPaySuccess. A request error and a code error both call whoPayError,
 * so the leader gets the same failure signal whatever the cause.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoPayModel;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickPayLeader;

import retrofit2.Call;

/**
 * 用于使用账本支付
 */
public class WhoStickPresenter extends NetPresenter<WhoStickPayLeader> {
    /**
     * Carries every payment call. Its response type is Object because success never reads the
     * body.
     */
    private NetModel<Object> mLoginModel;

    public WhoStickPresenter(WorkerManager manager, WhoStickPayLeader mvpBaseLeader) {
        super(manager, mvpBaseLeader);
        mLoginModel = new NetModel<>(manager, this);
    }

    /**
     * 请求成功的结果处理
     *
     * @param mvpBaseLeader
     * @param dataBean
     * @param eventName
     */
    @Override
    protected void success(WhoStickPayLeader mvpBaseLeader, BaseDataBean dataBean, NetEvent eventName) {
        mvpBaseLeader.whoPaySuccess();
    }

    /**
     * 网络请求错误的监听
     *
     * @param netEvent
     * @param e
     */
    @Override
    public void onRequestError(NetEvent netEvent, Throwable e) {
        super.onRequestError(netEvent, e);
        // The base class's handling runs first. If mLeader() then returns null, no failure is
        // reported to any leader.
        if (mLeader() == null) return;
        mLeader().whoPayError();
    }

    /**
     * 请求code错误的处理
     *
     * @param baseDataBean
     * @param netEvent
     */
    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        // Same order as in onRequestError: base handling first, then whoPayError only when a
        // leader is present.
        if (mLeader() == null) return;
        mLeader().whoPayError();
    }
    /*------------------------------------------网络请求区-----------------------------------------*/

    public void whoPay(double money, String payPwd) {
        WhoPayModel payModel = new WhoPayModel();
        // Only the amount goes into the model; the password is passed to ledgerPayment as a
        // separate argument.
        payModel.price = money;
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().ledgerPayment(payModel, payPwd);
        mLoginModel.newEvent().call(call).execute();
    }
}
