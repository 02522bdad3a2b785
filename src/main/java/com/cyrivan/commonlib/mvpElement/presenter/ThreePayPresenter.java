/*
 * Creates an app order on the server, then hands it to Alipay or WeChat Pay, or reports success at
 * once for zero-flagged orders such as support-bean payments. Each public pay method goes through
 * applyAppOrder, which tags the network event with a flag string, and success reads that flag back
 * to decide how to continue. Alipay runs as a blocking SDK call on a worker thread, and its result
 * is posted to the handler's thread. WeChat results arrive later through the WxPayCallback
 * methods, after this presenter registers itself with WXPayEntryActivity. Results reach the leader
 * only while mLeader() is non-null.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.galrafen.you.plan.wxapi.WXPayEntryActivity;
import com.cyrivan.commonlib.app.ActivityLifecycleManage;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.config.Environment;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.request.ApplyAppOrder;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AppOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WxPayParams;
import com.cyrivan.commonlib.mvpElement.leader.ThreePayLeader;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import retrofit2.Call;

public class ThreePayPresenter extends NetPresenter<ThreePayLeader> implements WXPayEntryActivity.WxPayCallback {
    /**
     * Flag strings are attached to each order request and compared in success to pick the
     * follow-up. The zero flag skips every payment SDK.
     */
    private final String PAY_FLAG_ALI_PAY_ORDER = "aliPayOrder";
    private final String PAY_FLAG_WX_PAY_ORDER = "wxPayOrder";
    private final String PAY_FLAG_ZERO_PAY_ORDER = "zeroOrder";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * posted Alipay results run on that thread. That thread must therefore have a Looper.
     */
    private Handler handler = new Handler();
    /**
     * All four pay entry points share this model, and success reads the latest response from it
     * rather than from baseBean.
     */
    private final NetModel<AppOrderBean> mApplyOrderModel;

    public ThreePayPresenter(WorkerManager workerManager, ThreePayLeader leader) {
        super(workerManager, leader);
        mApplyOrderModel = new NetModel<>(getWorkerManager(), this);
    }

    public void payForAli(double price, int qty, String activityId, double supportBean, double ticketsAmount, Integer orderType) {
        applyAppOrder(PAY_FLAG_ALI_PAY_ORDER, price, qty, activityId, supportBean, 0, "支付宝支付", ticketsAmount, orderType);
    }

    public void payForWx(double price, int qty, String activityId, double supportBean, double ticketsAmount, Integer orderType) {
        applyAppOrder(PAY_FLAG_WX_PAY_ORDER, price, qty, activityId, supportBean, 1, "微信APP支付", ticketsAmount, orderType);
    }

    public void payForZero(double price, int qty, String activityId, double supportBean, double ticketsAmount, Integer orderType) {
        applyAppOrder(PAY_FLAG_ZERO_PAY_ORDER, price, qty, activityId, supportBean, 1, "微信APP支付", ticketsAmount, orderType);
    }

    public void payWhoBean(String activityId, double price) {
        // Pays the full price in support beans: quantity 1, supportBean equal to price, payType 2,
        // no tickets and orderType 0. It uses the zero flag, so a successful order is reported
        // without any payment SDK.
        applyAppOrder(PAY_FLAG_ZERO_PAY_ORDER, price, 1, activityId, price, 2, "线下应援支付应援豆", 0, 0);
    }

    /**
     * The paymentMethod flag is what success later switches on. The trade number is filled with
     * activityId.
     */
    private void applyAppOrder(String paymentMethod, double price, int qty, String activityId, double supportBean, int payType, String remark, double ticketsAmount, Integer orderType) {
        ApplyAppOrder applyAppOrder = new ApplyAppOrder();
        applyAppOrder.activityId = activityId;
        applyAppOrder.orderType = orderType;
        applyAppOrder.payType = payType;
        applyAppOrder.price = price;
        applyAppOrder.qty = qty;
        applyAppOrder.remark = remark;
        applyAppOrder.supportBean = supportBean;
        applyAppOrder.ticketsAmount = ticketsAmount;
        applyAppOrder.outTradeNo = activityId;
        Call<BaseDataBean<AppOrderBean>> call = NetApiProvide.netapi().setOrderCreate(applyAppOrder);
        mApplyOrderModel.newEvent().flagString(paymentMethod).call(call).execute();
    }

    @Override
    protected void success(ThreePayLeader leader, BaseDataBean baseBean, NetEvent netEvent) {
        // Zero-flagged orders finish here, before the response data is read, so a null data body
        // cannot fail them.
        if (netEvent.flagString.equals(PAY_FLAG_ZERO_PAY_ORDER)) {
            paySucceed();
            return;
        }
        AppOrderBean appOrderBean = mApplyOrderModel.getResponseData().data;
        // A missing order body, or missing SDK parameters below, ends in payFailure and no payment
        // is launched.
        if (appOrderBean == null) {
            leader.payFailure();
            return;
        }
        switch (netEvent.flagString) {
            case PAY_FLAG_WX_PAY_ORDER: {
                WxPayParams wxPayParams = appOrderBean.wxPayParams;
                if (wxPayParams == null) {
                    leader.payFailure();
                    break;
                }
                wxPaySucceed(wxPayParams);
                break;
            }
            case PAY_FLAG_ALI_PAY_ORDER:
                if (TextUtils.isEmpty(appOrderBean.aliPayOrderStr)) {
                    leader.payFailure();
                    break;
                }
                aliPaySucceed(appOrderBean.aliPayOrderStr);
                break;
            default:
                break;
        }
    }

    private void wxPaySucceed(final WxPayParams wxPayParams) {
        // Registers before sending, because the WeChat result activity reports back through this
        // presenter's paySucceed, payCancel or payFailure.
        WXPayEntryActivity.setPayCallback(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = wxPayParams.appid;
                req.partnerId = wxPayParams.partnerid;
                req.prepayId = wxPayParams.prepayid;
                // The package value is a fixed literal. Every other field is copied unchanged from
                // the server's WxPayParams.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = wxPayParams.noncestr;
                req.timeStamp = wxPayParams.timestamp;
                req.sign = wxPayParams.sign;
                BaseApplication.getContext().getWxapi().sendReq(req);
            }
        }).start();
    }

    private void aliPaySucceed(final String parameters) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sandbox mode is switched on only for the develop and test environments, and
                // before PayTask is created. Other environments leave the SDK setting untouched.
                switch (Environment.getEnv()) {
                    case "develop":
                    case "test":
                        EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
                        break;
                }
                // payV2 blocks until the Alipay flow returns, which is why it runs on its own
                // thread. It is given the currently resumed activity.
                PayTask alipay = new PayTask(ActivityLifecycleManage.getInstance().getResumedActivity());
                Map<String, String> stringStringMap = alipay.payV2(parameters, true);
                Log.i("ThreePayPresenter", "run: stringStringMap:" + stringStringMap);
                final String resultStatus = stringStringMap.get("resultStatus");

                // The result map is read on the worker thread, and the leader is then called on
                // the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be gone by the time payment returns, so a null leader drops
                        // the result.
                        if (mLeader() == null) {
                            return;
                        }
                        if (resultStatus == null) {
                            mLeader().payFailure();
                            return;
                        }
                        // 9000 maps to success and 6001 to cancel. Every other code, 4000
                        // included, maps to failure.
                        switch (resultStatus) {
                            case "9000":
                                mLeader().paySucceed();
                                break;
                            case "6001":
                                mLeader().payCancel();
                                break;
                            case "4000":
                                mLeader().payFailure();
                                break;
                            default:
                                mLeader().payFailure();
                                break;
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * These WxPayCallback methods forward to the leader only while it exists. paySucceed is also
     * called directly for zero-flagged orders.
     */
    @Override
    public void paySucceed() {
        if (mLeader() == null) {
            return;
        }
        mLeader().paySucceed();
    }

    @Override
    public void payCancel() {
        if (mLeader() == null) {
            return;
        }
        mLeader().payCancel();
    }

    @Override
    public void payFailure() {
        if (mLeader() == null) {
            return;
        }
        mLeader().payFailure();
    }
}
