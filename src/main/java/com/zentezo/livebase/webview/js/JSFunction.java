/*
 * Base type for native handlers that a web page reaches through the JS bridge. A subclass does its
 * work in invoke and reports a string result through callOnFunctionResultInvokedListener, which
 * logs the result and forwards it to the listener set beforehand. The listener must be set before
 * invoke, because a result reported with no listener is only logged and then dropped.
 */
package com.zentezo.livebase.webview.js;

import android.content.Context;

import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间JS修改，JS使用bridage进行调用
 */

public abstract class JSFunction {

    /**
     * In the bridge, the string passed here is parsed as a JSON object, so handlers report JSON
     * object text or an empty value.
     */
    public interface OnFunctionResultInvokedListener {

        /**
         * 获取执行的JS处理结果
         *
         * @param ret
         */
        public void onFunctionResult(String ret);
    }

    private static final String WebViewTag = "WebView";

    protected OnFunctionResultInvokedListener mOnFunctionResultInvokedListener;

    /**
     * 设置JS处理函数的结果监听器
     *
     * @param listener
     * @return
     */
    public JSFunction setOnFunctionResultInvokedListener(OnFunctionResultInvokedListener listener) {
        // Returns this so the listener can be set and invoke called in one chain, as the bridge
        // does.
        mOnFunctionResultInvokedListener = listener;
        return this;
    }


    /**
     * 执行JS 函数，结果通过监听器回调，在此不进行异步处理，由Function自行处理
     *
     * @param activity         JS 函数可能会需要用到的context参数
     * @param lizhiWWEBView    js 可能会用到的WebView参数
     * @param paramsJsonObject json中关于参数的传递
     * @throws JSONException
     */
    public abstract void invoke(Context activity, LWebView lizhiWWEBView,
                                JSONObject paramsJsonObject) throws JSONException;

    /**
     * 通知接口结果给前端
     *
     * @param result
     */
    protected void callOnFunctionResultInvokedListener(String result) {
        Ln.d("JSFunction JSBridge handleFromLizhi ret = %s", result);
        Logz.tag(WebViewTag).d("JSFunction JSBridge handleFromLizhi ret = " + result);
        // With no listener set, the result reaches only the logs.
        if (mOnFunctionResultInvokedListener != null) {
            mOnFunctionResultInvokedListener.onFunctionResult(result);
        }
    }

}
