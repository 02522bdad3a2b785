package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFunction extends JSFunction {

    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {

        // getString throws if "msg" is missing; the bridge then answers with its failure payload.
        Ln.d("javascript_log: %s", params.getString("msg"));
        // The request parameters are echoed back unchanged.
        callOnFunctionResultInvokedListener(params.toString());
    }
}
