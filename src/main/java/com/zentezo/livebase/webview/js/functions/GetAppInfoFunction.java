/*
 * Answers page script with a JSON description of the app and device, marked "status":"success". It
 * holds the manifest version name and code, manufacturer plus model, device type, device id and
 * sub-app id. Every value is read through the application context, so the passed context, web view
 * and params are not used.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;
import android.os.Build;

import com.zentezo.livebase.network.serverpackets.ITNetConfUtils;
import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Const;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppInfoFunction extends JSFunction {

    private static final String JsFunctionTag = "JSFunction";

    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {
        JSONObject appInfo = new JSONObject();
        appInfo.put("version", MobileUtils.getVersionNameFromManifest(ApplicationContext.getContext()));
        appInfo.put("buildVersion", MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext()));
        // Joined with one space, e.g. MANUFACTURER "Foo" and MODEL "Bar" give "Foo Bar".
        appInfo.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        appInfo.put("system", Const.deviceType);
        appInfo.put("deviceId", MobileUtils.getDeviceId());
        appInfo.put("status", "success");
        appInfo.put("subAppId", ITNetConfUtils.getMetaDataSubAppId(ApplicationContext.getContext()));
        Logz.tag(JsFunctionTag).i("GetAppInfoFunction >> json=" + appInfo.toString());
        callOnFunctionResultInvokedListener(appInfo.toString());
    }
}
