/*
 * Dispatches one queued page call to a native handler and returns its result to the page. invoke
 * reads "func" and "params" and looks the name up in FUNCTIONS. On an io thread it asks the app
 * configuration whether the web view's permissions and current URL allow that function. Back on
 * the main thread it creates a fresh handler by reflection and runs it. Each bridge instance holds
 * one call's JSON and the script loader, and as the handler's listener it wraps the result in a
 * callback message and loads it into the page. Names not in FUNCTIONS are ignored and get no
 * reply.
 */
package com.zentezo.livebase.webview.js;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zentezo.livebase.webview.js.functions.CloseWebViewFunction;
import com.zentezo.livebase.webview.js.functions.GetAppInfoFunction;
import com.zentezo.livebase.webview.js.functions.GetSessionUserFunction;
import com.zentezo.livebase.webview.js.functions.GetTokenFunction;
import com.zentezo.livebase.webview.js.functions.GetUdidFunction;
import com.zentezo.livebase.webview.js.functions.GetWebDisplayInfoFunction;
import com.zentezo.livebase.webview.js.functions.GotoLoginFunction;
import com.zentezo.livebase.webview.js.functions.LogFunction;
import com.zentezo.livebase.webview.js.functions.RealWidgetsLayoutChangedFunction;
import com.zentezo.livebase.webview.js.functions.RequestIsMethodSupportFunction;
import com.zentezo.livebase.webview.js.functions.RequestVerifySignFunction;
import com.zentezo.livebase.webview.js.functions.SetAppDisplayInfoFunction;
import com.zentezo.livebase.webview.js.functions.ToActionFunction;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig;
import com.dorvinia.cylavik.sdk.platformtools.permission.LizhiPermission;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于调用JS处理函数的桥
 * 1、根据json中的function 字段，获取到解析函数，同时解析其参数
 * 2、根据结果，进行回调给前端
 */

public class JSFunctionBridage implements JSFunction.OnFunctionResultInvokedListener {
    private static final String WebViewTag = "WebView";

    /**
     * Maps each name a page may put in "func" to a handler class. Each class needs an accessible
     * no-argument constructor because invoke creates it with newInstance. The same keys are the
     * names isFunctionSupport reports as supported.
     */
    private static final HashMap<String, Class<? extends JSFunction>> FUNCTIONS = new HashMap<>();

    static {
        //直播间能用的JS
        FUNCTIONS.put("log", LogFunction.class); // log js日志
        FUNCTIONS.put("closeWebView", CloseWebViewFunction.class); //关闭当前容器
        FUNCTIONS.put("toAction", ToActionFunction.class); // jump
        FUNCTIONS.put("getWebDisplayInfo", GetWebDisplayInfoFunction.class);
        FUNCTIONS.put("getUdid", GetUdidFunction.class); //udid
        FUNCTIONS.put("getToken", GetTokenFunction.class); // token
        FUNCTIONS.put("requestVerifySign", RequestVerifySignFunction.class); // sign
        FUNCTIONS.put("getSessionUser", GetSessionUserFunction.class); // uid
        FUNCTIONS.put("isSupportFunc", RequestIsMethodSupportFunction.class); // 请求当前方法是否支持
        FUNCTIONS.put("setAppDisplayInfo", SetAppDisplayInfoFunction.class);
        FUNCTIONS.put("realWidgetsLayoutChanged", RealWidgetsLayoutChangedFunction.class);
        FUNCTIONS.put("getAppInfo", GetAppInfoFunction.class);
        FUNCTIONS.put("gotoLogin", GotoLoginFunction.class);
    }

    /**
     * The page's call object, kept so onFunctionResult can read its __callback_id.
     */
    private JSONObject mMethod;
    private LoadJavaScript mLoadJavaScript;

    public JSFunctionBridage(JSONObject object, LoadJavaScript loadJavaScript) {
        mMethod = object;
        mLoadJavaScript = loadJavaScript;
    }

    @SuppressLint("CheckResult")
    public static void invoke(final Context activity, final LWebView lwebview, final LoadJavaScript loadjs, final JSONObject method) throws JSONException {
        // getString and getJSONObject throw JSONException when "func" or "params" is missing, so
        // such a call is rejected before any permission check or handler runs.
        final String func = method.getString("func");
        final JSONObject params = method.getJSONObject("params");

        Logz.tag(WebViewTag).i("JSFunctionBridage invoke func=" + func + " , params=" + params);

        // Permissions and URL are read here on the calling thread, before the hop to the io
        // scheduler; the io-thread lookup uses these captured values.
        final LizhiPermission lizhiPermision = lwebview.getPermissions();
        final String url = lwebview.getUrl();

        if (FUNCTIONS.containsKey(func)) {
            Logz.d("JSFunctionBridage invoke containsKey");
            // The configuration lookup runs on the io scheduler, and its result is observed on the
            // main thread, so handlers are created and invoked on the UI thread.
            Observable.just(1).observeOn(Schedulers.io())
                    .map(new Function<Integer, Boolean>() {
                        @Override
                        public Boolean apply(Integer integer) throws Exception {
                            return AppConfig.getInstance().getJSBridgeByFunctionName(lizhiPermision, url, func);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            if (result) {
                                Class<? extends JSFunction> functionClass = FUNCTIONS.get(func);
                                // A new handler instance per call, with its own bridge as
                                // listener, so each result goes back under the callback id of the
                                // call that caused it.
                                JSFunction target = functionClass.newInstance();
                                target.setOnFunctionResultInvokedListener(new JSFunctionBridage(method, loadjs)).invoke(activity, lwebview, params);
                            } else {
                                JSFunctionBridage jsFunctionBridage = new JSFunctionBridage(method, loadjs);
                                jsFunctionBridage.onFunctionResult("{\"status\":\"noPermission\"}");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Exceptions from the lookup, from creating the handler or from
                            // running it land here; passing null makes onFunctionResult send the
                            // generic failure payload.
                            Logz.tag(WebViewTag).e("JSFunctionBridage invoke error, e=" + throwable);
                            new JSFunctionBridage(method, loadjs).onFunctionResult(null);
                        }
                    });
        }

    }

    /**
     * Null or empty names give false; otherwise true only for names registered in FUNCTIONS.
     */
    public static boolean isFunctionSupport(String func) {
        if (TextUtils.isNullOrEmpty(func)) {
            return false;
        }
        return FUNCTIONS.containsKey(func);
    }

    @Override
    public void onFunctionResult(String ret) {
        try {
            // A call without __callback_id gets no reply; its result is discarded.
            if (mMethod.has("__callback_id")) {
                JSONObject retJson = new JSONObject();
                retJson.put("__msg_type", "callback");
                retJson.put("__callback_id", mMethod.getString("__callback_id"));
                // A non-empty result must parse as a JSON object; if it does not, the exception is
                // caught below and nothing is sent. A null or empty result sends an object with
                // rcode -1 instead.
                if (!android.text.TextUtils.isEmpty(ret)) {
                    retJson.put("__params", new JSONObject(ret));
                } else {
                    retJson.put("__params", new JSONObject("{\"call\":\"call method failed!\",\"rcode\":-1}"));
                }

                Logz.tag(WebViewTag).d("JSFunctionBridage JSBridge handleFromLizhi retJson = " + retJson);
                // For example, a callback id of 7 and a result of {"a":1} produce a script whose
                // argument carries __msg_type callback, __callback_id "7" and __params {"a":1}.
                String script = "javascript:LizhiJSBridge._handleMessageFromLizhi(" + retJson.toString() + ")";
                // U+2028 and U+2029 are legal inside JSON strings but end a line inside older
                // JavaScript string literals, so they are escaped to keep the script parseable.
                script = script.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");

                mLoadJavaScript.loadJavaScriptString(script);
            }
        } catch (Exception e) {
            Logz.tag(WebViewTag).e("JSFunctionBridage occur exception, e=" + e.toString());
        }
    }
}
