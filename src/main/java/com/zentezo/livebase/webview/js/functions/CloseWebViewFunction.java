/*
 * Closes the hosting page when page script asks. It shows the params' "toastText" as a toast if it
 * is not empty. It then finishes the activity if it is a JSWebViewActivity, or otherwise lets the
 * web view close itself if it implements CloseWebViewListner. A null context does nothing and
 * reports nothing.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.livebase.common.utils.ShowUtils;
import com.zentezo.livebase.webview.JSWebViewActivity;
import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseWebViewFunction extends JSFunction {

    private final String TAG = CloseWebViewFunction.class.getSimpleName();

    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {
        Logz.tag("CloseWebViewFunction").e("activity : " + activity + " params : " + params + " toast : " + params.optString("toastText"));
        Logz.tag("CloseWebViewFunction").e(" params : " + params + " toast : " + params.optString("toastText"));
        // optString returns an empty string for a missing key, so the isEmpty check below skips
        // the toast.
        String toastText = params.optString("toastText");
        if (activity != null) {
            if (!TextUtils.isEmpty(toastText)) {
                ShowUtils.toastMsg(activity, toastText);
            }
            // Only this branch reports success and only the final else reports failed; the
            // listener branch sends no result.
            if (activity instanceof JSWebViewActivity) {
                callOnFunctionResultInvokedListener("{\"status\":\"success\"}");
                ((JSWebViewActivity) activity).finish();
            } else if (webView instanceof CloseWebViewListner) {
                ((CloseWebViewListner) webView).onWebViewClosed();
            } else {
                callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
            }

        }

    }
}
