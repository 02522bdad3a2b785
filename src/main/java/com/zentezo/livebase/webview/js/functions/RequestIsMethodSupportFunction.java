/*
 * Lets page script ask whether a bridge function name is supported, by looking up "funcName" with
 * JSFunctionBridage.isFunctionSupport. A null params object, a missing or empty name and an
 * unsupported name all give the same failed status, so the page cannot tell them apart.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.webview.js.JSFunction;
import com.zentezo.livebase.webview.js.JSFunctionBridage;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestIsMethodSupportFunction extends JSFunction {

    private static final String JsFunctionTag = "JSFunction";


    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {
        String methodName = null;
        if (params == null) {
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
            return;
        }
        if (params.has("funcName")) {
            methodName = params.getString("funcName");
        }
        if (TextUtils.isNullOrEmpty(methodName)) {
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
            return;
        }

        // Only a supported name is logged.
        boolean isMethodSupported = JSFunctionBridage.isFunctionSupport(methodName);
        if (isMethodSupported) {
            callOnFunctionResultInvokedListener("{\"status\":\"success\"}");
            Logz.tag(JsFunctionTag).i("RequestIsMethodSupportFunction >> true method name = " + methodName);

        } else {
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
        }

    }
}
