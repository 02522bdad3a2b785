/*
 * Receives WeChat payment results. onCreate hands the launching intent to the application's shared
 * IWXAPI, which calls back onReq or onResp on this activity. onResp maps errCode 0, -1 and -2 of
 * pay responses to paySucceed, payFailure and payCancel on the callback from setPayCallback, then
 * always finishes. The callback must be registered before payment starts. Because it is held
 * weakly, the registering object must stay strongly referenced elsewhere, or the result is
 * dropped.
 */
package com.galrafen.you.plan.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;

/**
 * 微信客户端回调activity示例
 */
public class WXPayEntryActivity extends NetActivity implements IWXAPIEventHandler {
    /**
     * Static so that the callback is shared across instances of this activity; the weak reference
     * keeps this class from holding the registering object alive.
     */
    private static WeakReference<WxPayCallback> mPayCallback;

    public static void setPayCallback(WxPayCallback payCallback) {
        // Each call replaces the previous callback, so only the latest registration receives
        // results.
        mPayCallback = new WeakReference<WxPayCallback>(payCallback);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = BaseApplication.getContext().getWxapi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types, and errCodes other than 0, -1 and -2, reach no callback but
        // still finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
                    if (mPayCallback != null && mPayCallback.get() != null) {
                        mPayCallback.get().paySucceed();
                    }
                    break;
                case -1:
                    if (mPayCallback != null && mPayCallback.get() != null) {
                        mPayCallback.get().payFailure();
                    }
                    break;
                case -2:
                    if (mPayCallback != null && mPayCallback.get() != null) {
                        mPayCallback.get().payCancel();
                    }
                    break;
            }
        }
        finish();
    }

    public interface WxPayCallback {
        public void paySucceed();

        public void payFailure();

        public void payCancel();
    }
}
