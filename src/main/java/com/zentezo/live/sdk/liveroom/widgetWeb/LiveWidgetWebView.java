/*
 * A hidden, transparent WebView widget that shows itself only when onWidgetUrl gives it a
 * non-empty URL. After each ordinary page finishes, it injects a bridge script read from the app's
 * assets, which is cached for all instances through a soft reference. Navigations to the "lizhi"
 * scheme go to LizhiJSBridge instead of loading. Injection then runs in order: onPageStarted
 * clears isInjectJs, onPageFinished evaluates the script and arms a 500 ms timeout, and the first
 * of the script's callback or that timeout runs loadJavascriptCallBack. That method fires the
 * bridge's pending events and, 500 ms later, marks injection done and sends a visibility event
 * built from activityState.
 */
package com.zentezo.live.sdk.liveroom.widgetWeb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import com.zentezo.livebase.webview.js.LizhiJSBridge;
import com.zentezo.livebase.webview.js.LoadJavaScript;
import com.zentezo.liveprop.views.LiveActivitiesWebView;
import com.zentezo.liveroom.component.LiveActivitiesComponent;
import com.tencent.smtt.sdk.ValueCallback;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Const;
import com.dorvinia.cylavik.sdk.platformtools.IOUtils;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LHitTestResult;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebResourceError;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebResourceRequest;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebResourceResponse;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWidgetWebView extends LWebView implements LoadJavaScript, LiveActivitiesComponent.IView {

    /**
     * Static, so every instance shares one copy of the script. The soft reference lets the
     * collector clear it, and readLizhiJs then reads the asset again.
     */
    private static SoftReference<String> cachedJs;

    /**
     * Log tag for the error callbacks, taken from another class's simple name.
     */
    final String tagName = LiveActivitiesWebView.class.getSimpleName();
    /**
     * Script text prefixed with "javascript:", read once per instance. It is null when the asset
     * could not be read, and onPageFinished then skips injection.
     */
    String injectedJs;
    /**
     * Cleared when a page with any scheme other than "lizhi" starts, and set 500 ms after the
     * trigger call in loadJavascriptCallBack. While it is true, onPageFinished does not inject
     * again.
     */
    boolean isInjectJs;
    /**
     * Posted on the main handler by onPageFinished and removed when the evaluation reports back.
     * If no report comes within 500 ms, the callback still runs.
     */
    protected Runnable injectTimeoutTask = () -> runJsCallBack();
    /**
     * Stored by setActivityState. notifyVisibility sends its negation as "visible".
     */
    private boolean activityState;

    public LiveWidgetWebView(@NonNull Context context) {
        super(context);
        initWebView();
    }

    public LiveWidgetWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public LiveWidgetWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    private void runJsCallBack() {
        loadJavascriptCallBack();
    }

    /**
     * The view starts GONE with a transparent background and stays hidden until a URL arrives. The
     * settings block sits in its own try, so a failure there is only logged, and the script and
     * both clients are still installed.
     */
    private void initWebView() {
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        setVisibility(GONE);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        try {
            LWebSettings webSettings = getSettings();
            webSettings.setJavaScriptEnabled(true); //支持JS
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // no cache
            webSettings.setDomStorageEnabled(false);
            webSettings.setSupportZoom(true); //支持放大缩小
            webSettings.setUseWideViewPort(true); // support viewport html tag
            webSettings.setDisplayZoomControls(true);
            webSettings.setDatabaseEnabled(false);
            Logz.tag("WebView").i("LiveActivitiesWebView WebView load config >> " + webSettings.toString());
            String UserAgentString = getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(UserAgentString)) {
                // Appends Const.userAgentAfx to the default agent, separated by a space. With no
                // default agent, the suffix alone becomes the agent.
                getSettings().setUserAgentString(UserAgentString + " " + Const.userAgentAfx);
                Logz.tag("WebView").i("LiveActivitiesWebView WebView load config setUserAgentString : " + UserAgentString + " " + Const.userAgentAfx);
            } else {
                getSettings().setUserAgentString(Const.userAgentAfx);
                Logz.tag("WebView").i("LiveActivitiesWebView WebView load config setUserAgentString : " + Const.userAgentAfx);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote content debugging is switched on only when the app is built debuggable.
                if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    setWebContentsDebuggingEnabled(true);
                    Logz.tag("WebView").i("LiveActivitiesWebView WebView load config setWebContentsDebuggingEnabled(true)");
                }
            }
        } catch (Exception e) {
            Logz.tag("WebView").e(e);
        }

        removeJavascriptInterface("searchBoxJavaBridge_");

        injectedJs = readLizhiJs();

        setWebViewClient(new LWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, String url) {
                // The hit test result is read first but is used only for URLs that do not have the
                // bridge scheme.
                LHitTestResult hitTestResult = view.getHitTestResult();
                try {
                    // URI.create throws on a malformed URL. The exception is logged and the URL
                    // falls through to the ordinary checks below.
                    String urlScheme = URI.create(url).getScheme();
                    if ("lizhi".equals(urlScheme)) {
                        LizhiJSBridge.handleJsRequest(getContext(), LiveWidgetWebView.this, LiveWidgetWebView.this, url);
                        return true;
                    }
                } catch (Exception e) {
                    Logz.tag("WebView").e("LiveActivitiesWebView occur exception, e=" + e.toString());
                }

                if (URLUtil.isFileUrl(url)) {
                    Logz.tag("WebView").i("LiveActivitiesWebView url isFileUrl");
                    return false;
                } else if (hitTestResult != null && hitTestResult.getType() != hitTestResult.getUNKNOWNTYPE()
                        && URLUtil.isValidUrl(url)) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest lWebResourceRequest) {
                // Request-based callbacks reuse the string version, so both paths follow the same
                // rules.
                return shouldOverrideUrlLoading(view, lWebResourceRequest.getUrlString());
            }

            @Override
            public void onPageFinished(LWebView view, String url) {
                try {
                    String scheme = URI.create(url).getScheme();
                    // Injection is skipped for bridge-scheme loads, for pages already injected,
                    // and when no script was read.
                    if (!isInjectJs && !"lizhi".equals(scheme)
                            && !TextUtils.isEmpty(injectedJs)) {
                        // This flag is set before evaluating, so loadJavascriptCallBack does its
                        // work only for this injection.
                        isLoadJavascript = true;
                        loadJavaScriptString(injectedJs, new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object o) {
                                ApplicationUtils.mMainHandler.removeCallbacks(injectTimeoutTask);
                                loadJavascriptCallBack();
                            }
                        });
                        // fall back to the callback if the injection has not reported back after 0.5s
                        ApplicationUtils.mMainHandler.postDelayed(injectTimeoutTask, 500);
                    }
                } catch (Exception e) {
                    Logz.tag("WebView").e("LiveActivitiesWebView occur exception, e=" + e.toString());
                }
            }

            @Override
            public void onPageStarted(LWebView view, String url, Bitmap favicon) {
                try {
                    // Bridge-scheme loads leave isInjectJs as it is, so a bridge call does not
                    // force the script to be injected again.
                    String scheme = URI.create(url).getScheme();
                    if (!"lizhi".equals(scheme)) {
                        isInjectJs = false;
                    }
                    Logz.tag("WebView").i("LiveActivitiesWebView JSBridge onPageStarted mIsInjectJs = " + isInjectJs + ", url = " + url);
                } catch (Exception e) {
                    Logz.tag("WebView").e("LiveActivitiesWebView occur exception, e=" + e.toString());
                }
            }

            @Override
            public void onReceivedError(LWebView view, int errorCode, String description, String failingUrl) {
                Logz.tag(tagName).e("onReceivedError errorCode: " + errorCode + ", desc: " + description + description + ", failingUrl: " + failingUrl);
            }

            @Override
            public void onReceivedError(LWebView lWebView, LWebResourceRequest lWebResourceRequest, LWebResourceError lWebResourceError) {
                Logz.tag(tagName).e("onReceivedError LWebResourceError errorCode: " + lWebResourceError.getErrorCode() + ", desc: " + lWebResourceError.getDescription());
            }

            @Override
            public void onReceivedHttpError(LWebView lWebView, LWebResourceRequest lWebResourceRequest, LWebResourceResponse lWebResourceResponse) {
                Logz.tag(tagName).e("onReceivedError LWebResourceResponse reasonPhrase: " + lWebResourceResponse.getReasonPhrase());
            }

            @Override
            public void onReceivedSslError(LWebView lWebView, LSslErrorHandler lSslErrorHandler, LSslError lSslError) {
                Logz.tag(tagName).e("onReceivedError LSslError primaryError: " + lSslError.getPrimaryError() + ", url: " + lSslError.getUrl());
            }
        });

        LiveWidgetWebView webView = this;
        setWebChromeClient(new LWebChromeClient() {
            @Override
            public void onReceivedTitle(LWebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(LWebView view, int progress) {
                // Below KitKat, once loading reaches 100 on an injected page, the pending bridge
                // events are triggered again.
                if (progress == 100 && webView.isInjectJs && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                }
            }
        });
    }

    @Override
    protected void loadJavascriptCallBack() {
        // The flag makes the body run once per injection even though both paths can call this
        // method. For example, if the script reports at 200 ms, the body runs and the timeout is
        // cancelled. If the timeout fires first at 500 ms, a later report finds the flag false and
        // does nothing.
        if (isLoadJavascript) {
            isLoadJavascript = false;
            loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
            LiveWidgetWebView webView = this;
            // Posted on the view rather than the main handler. After 500 ms the page counts as
            // injected and receives its first visibility event.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.isInjectJs = true;
                    notifyVisibility();
                }
            }, 500);
        }
    }

    /**
     * Sends the bridge a 'visible' event whose argument is the negation of activityState. For
     * example, setActivityState(true) leads to {"visible":false}. The JSONException can come only
     * from put.
     */
    public final void notifyVisibility() {
        try {
            JSONObject object = new JSONObject();
            object.put("visible", !activityState);
            loadJavaScriptString("javascript:LizhiJSBridge._triggerEventsByNameAndArg('visible'," + object.toString() + ")");
        } catch (JSONException e) {
            Logz.tag("WebView").e("LiveActivitiesWebView occur exception, e=" + e.toString());
        }
    }

    private void destroyView() {
        destroy();
    }

    @Override
    public void onWidgetUrl(String url) {
        // A non-empty URL loads and shows the view. A null or empty URL tears it down in the steps
        // below.
        if (url != null && !url.isEmpty()) {
            loadUrl(url);
            setVisibility(VISIBLE);
        } else {
            try {
                // Teardown stops and pauses the view, blanks the page, hides the view and detaches
                // it from its parent. destroy is called only later.
                stopLoading();
                onPause();
                loadUrl("about:blank");
                getSettings().setBuiltInZoomControls(true);
                setVisibility(GONE);
                ViewParent parent = getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this);
                }
                LiveWidgetWebView webView = this;
                // The delay before destroy is the zoom-controls timeout plus 1000 ms.
                ApplicationUtils.mMainHandler.postDelayed(() -> webView.destroyView(), ViewConfiguration.getZoomControlsTimeout() + 1000);
            } catch (Exception e) {
                Logz.tag("WebView").e("LiveActivitiesWebView occur exception, e=" + e.toString());
            }
        }
    }

    @Override
    public void loadJavaScriptString(String javaScriptStr, ValueCallback<String> resultCallback) {
        try {
            evaluateJavascript(javaScriptStr, resultCallback);
        } catch (Exception e) {
            Logz.tag("WebView").e("LiveActivitiesWebView occur exception, e=" + e.toString());
        }
    }

    @Override
    public void loadJavaScriptString(String javaScriptStr) {
        // With no callback, the script's result is discarded.
        loadJavaScriptString(javaScriptStr, null);
    }

    /**
     * A cache hit returns straight away. Otherwise the asset is read and prefixed with
     * "javascript:". On an IOException or OutOfMemoryError the result stays null. The stream is
     * closed in every case.
     */
    private String readLizhiJs() {
        String lizhiJs = null;
        if (cachedJs != null) {
            lizhiJs = cachedJs.get();
            if (!TextUtils.isNullOrEmpty(lizhiJs)) {
                Logz.tag("WebView").e(tagName + " getLizhiJs use cache jsbridge");
                return lizhiJs;
            }
        }
        InputStream inputStream = null;
        try {
            inputStream = getContext().getAssets().open("js/lizhijs.js");
            lizhiJs = "javascript:" + IOUtils.toString(inputStream);
        } catch (IOException e) {
            Logz.tag("WebView").e(e);
        } catch (OutOfMemoryError error) {
            try {
                if (inputStream != null) inputStream.reset();
            } catch (Exception e) {
                Logz.tag("WebView").e("LiveActivitiesWebView occur exception, e=" + e.toString());
            }
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                Logz.tag("WebView").e("LiveActivitiesWebView occur exception, e=" + e.toString());
            }
        }

        // A failed read caches a reference to null. The next call treats null as empty and tries
        // the asset again.
        cachedJs = new SoftReference<String>(lizhiJs);
        return lizhiJs;
    }

    /**
     * Only stores the flag. The page learns of it on the next notifyVisibility, which runs 500 ms
     * after each injection.
     */
    public void setActivityState(boolean showLive) {
        activityState = showLive;
    }

}
