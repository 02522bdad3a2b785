/*
 * Posts a Go2LoginEvent on the default EventBus for its subscribers to handle. It reports success
 * right after posting, before any login happens, and ignores its params.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.events.Go2LoginEvent;
import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唤醒登录功能
 */
public class GotoLoginFunction extends JSFunction {
    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {
        EventBus.getDefault().post(new Go2LoginEvent());
        callOnFunctionResultInvokedListener("{\"status\":\"success\"}");
    }
}
