/*
 * Turns a JavaScript request into an in-app action posted to the shared LiveActionManager.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.msgcenter.manager.LiveActionManager;
import com.zentezo.livebase.msgcenter.models.bean.Action;
import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class ToActionFunction extends JSFunction {

    private final static String JsFunctionTag = "JSFunction";

    @Override
    public void invoke(Context context, LWebView lWebView, JSONObject params) throws JSONException {
        try {
            // The action value is a JSON string, not a nested object, so it is parsed a second
            // time; a missing key or bad JSON lands in the catch.
            String action = params.getString("action");
            Action navAction = Action.parseJson(new JSONObject(action), "");
            // A null parse result is dropped silently, and on this path no result is reported.
            if(navAction != null) {
                LiveActionManager.getDefault().post(navAction);
            }
        } catch (JSONException e) {
            Logz.tag("JSFunction").e("ToActionFunction error e=" + e.toString());
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
        }
    }
}
