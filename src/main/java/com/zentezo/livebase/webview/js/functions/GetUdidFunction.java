/*
 * Generates a fresh random UUID on every call, stores it on the web view when one is given, and
 * returns it to page script as "udid" with a success status; nothing is kept between calls.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUdidFunction extends JSFunction {

    private static final String JsFunctionTag = "JSFunction";

    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {

        String udid = UUID.randomUUID().toString();
        if (webView != null) {
            webView.setUdid(udid);
        }
        JSONObject json = new JSONObject();
        json.put("udid", udid);
        json.put("status", "success");
        Logz.tag(JsFunctionTag).i("GetUdidFunction >> invoke json=" + json.toString());
        callOnFunctionResultInvokedListener(json.toString());
    }
}
