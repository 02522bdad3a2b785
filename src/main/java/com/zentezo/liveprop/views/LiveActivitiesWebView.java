/*
 * Hosts activity pages in a web view that starts hidden and transparent, hands links with the
 * "lizhi" scheme to LizhiJSBridge, and injects a bridge script read from assets after each
 * non-bridge page finishes loading. After injection, loadJavascriptCallBack runs once, from
 * whichever comes first: the evaluation callback or a 500 ms fallback on the main handler. It
 * fires the bridge's queued events and, 500 ms later, marks the page injected and sends a
 * "visible" event built from setActivityState. onPageStarted clears the injected flag for each
 * non-bridge URL, so every new page is injected again.
 */
package com.zentezo.liveprop.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import com.zentezo.livebase.webview.js.LizhiJSBridge;
import com.zentezo.livebase.webview.js.LoadJavaScript;
import com.tencent.smtt.sdk.ValueCallback;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Const;
import com.dorvinia.cylavik.sdk.platformtools.IOUtils;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LHitTestResult;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebResourceRequest;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivitiesWebView extends LWebView implements LoadJavaScript {
    private final String TAG = LiveActivitiesWebView.class.getSimpleName();

    /**
     * Kept in a field so this same instance can be posted as the injection fallback and later
     * removed from the main handler by the evaluation callback and by onDetachedFromWindow.
     */
    protected Runnable mLoadJavascriptRunnable = () -> loadJavascriptCallBack();

    /**
     * Becomes true only in the delayed step of loadJavascriptCallBack, and is cleared by
     * onPageStarted for non-bridge URLs. It gates re-injection in onPageFinished and the
     * pre-KitKat event trigger.
     */
    private boolean mIsInjectJs;
    /**
     * Bridge script already prefixed with "javascript:", read once per instance in init. If the
     * asset read fails it is null, and onPageFinished then injects nothing.
     */
    private String mLizhiJs;

    private long mLiveId;


    /**
     * URLs with this scheme are bridge calls from the page. They are never loaded as navigation,
     * and they neither reset nor trigger injection.
     */
    private static final String LIZHI_SCHEME = "lizhi";

    public LiveActivitiesWebView(Context context) {
        super(context);
        init();
    }

    public LiveActivitiesWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public LiveActivitiesWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private static final String WebViewTag = "WebView";

    /**
     * Shared by all three constructors. Any exception while configuring settings or the user agent
     * is logged, so the clients below are still installed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // This class itself only ever sets GONE, so the view stays hidden until a caller shows it.
        setVisibility(GONE);
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        try {
            LWebSettings webSettings = this.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(false);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDisplayZoomControls(true);
            webSettings.setDatabaseEnabled(false);
            Logz.tag(WebViewTag)
                    .i(TAG +" WebView load config >> " + webSettings.toString());
            // Appends Const.userAgentAfx to the default user agent after a space, or uses it alone
            // when the default is empty.
            String userAgentString = this.getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(userAgentString)) {
                this.getSettings().setUserAgentString(userAgentString + " " + Const.userAgentAfx);
                Logz.tag(WebViewTag)
                        .i(TAG +" WebView load config setUserAgentString : " + userAgentString + " " + Const.userAgentAfx);
            } else {
                this.getSettings().setUserAgentString(Const.userAgentAfx);
                Logz.tag(WebViewTag)
                        .i(TAG +" WebView load config setUserAgentString : " + Const.userAgentAfx);
            }

            // Remote debugging is turned on only on API 19 or newer and only when the app is built
            // debuggable.
            if (Build.VERSION.SDK_INT >= 19 && (getContext().getApplicationInfo().flags &
                    ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                this.setWebContentsDebuggingEnabled(true);
                Logz.tag(WebViewTag)
                        .i(TAG + " WebView load config setWebContentsDebuggingEnabled(true)");
            }
        } catch (Exception e) {
            Logz.tag(WebViewTag).e(e);
        }
        removeJavascriptInterface("searchBoxJavaBridge_");

        mLizhiJs = getLizhiJs();

        this.setWebViewClient(new LWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, String url) {
                // The hit test is read before routing. A plain link is loaded in this same view
                // only when the result is non-null, has a known type, and the URL is valid;
                // otherwise the method returns false and default handling applies.
                final LHitTestResult result = view.getHitTestResult();
                try {
                    // URI.create throws on malformed URLs. The exception is logged and the URL
                    // then goes through the ordinary link checks below.
                    URI u = URI.create(url);
                    if (LIZHI_SCHEME.equals(u.getScheme())) {
                        // This view is passed both as the web view and as the JavaScript loader,
                        // so bridge replies come back through loadJavaScriptString. Returning true
                        // stops the web view from navigating to the bridge URL.
                        LizhiJSBridge.handleJsRequest(getContext(), LiveActivitiesWebView.this, LiveActivitiesWebView.this, url);
                        return true;
                    }
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", e.toString());
                }
                if (URLUtil.isFileUrl(url)) {
                    Logz.tag(WebViewTag).i(TAG + " url isFileUrl");
                    return false;
                } else {
                    if (result != null && result.getType() != result.getUNKNOWNTYPE() && URLUtil.isValidUrl(url)) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest request) {
                // The request-based overload delegates to the string version, so both callbacks
                // share one routing path.
                return shouldOverrideUrlLoading(view, request.getUrlString());
            }

            @Override
            public void onPageFinished(LWebView view, String url) {
                try {
                    // Injection runs once per page. It is skipped when the page is already
                    // injected or when the finishing URL uses the bridge scheme.
                    if (!mIsInjectJs && !LIZHI_SCHEME.equals(URI.create(url).getScheme())) {
                        if (!TextUtils.isEmpty(mLizhiJs)) {
                            // Set before evaluating, so whichever of the callback or the fallback
                            // runs first does the trigger. The second one then sees false and does
                            // nothing.
                            isLoadJavascript = true;
                            loadJavaScriptString(mLizhiJs, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    ApplicationUtils.mMainHandler.removeCallbacks(mLoadJavascriptRunnable);
                                    loadJavascriptCallBack();
                                }
                            });
                            // If the evaluation callback has not arrived within 500 ms, this
                            // runnable calls loadJavascriptCallBack anyway.
                            ApplicationUtils.mMainHandler.postDelayed(mLoadJavascriptRunnable, 500);
                        }
                    }
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", e.toString());
                }
            }

            @Override
            public void onPageStarted(LWebView view, String url, Bitmap favicon) {
                try {
                    // Only a non-bridge page start resets injection, so a bridge-scheme page start
                    // keeps the current state.
                    if (!LIZHI_SCHEME.equals(URI.create(url).getScheme())) {
                        mIsInjectJs = false;
                    }
                    Logz.tag(WebViewTag).i(TAG + " JSBridge onPageStarted mIsInjectJs = %s, url = %s", mIsInjectJs, url);
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", e.toString());
                }
            }
        });

        this.setWebChromeClient(new LWebChromeClient() {
            @Override
            public void onReceivedTitle(LWebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(LWebView view, int newProgress) {
                if (newProgress == 100) {
                    // Below KitKat, once the page is injected and progress reaches 100, the queued
                    // bridge events are triggered again from here.
                    if (mIsInjectJs && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                    }
                }
            }
        });
    }

    @Override
    protected void loadJavascriptCallBack() {
        if(isLoadJavascript) {
            isLoadJavascript = false;
            loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsInjectJs = true;
                    callWebViewVisible();
                }
            }, 500);
        }
    }

    /**
     * Written by the host and read only when callWebViewVisible builds its event. A later change
     * reaches the page only on the next call.
     */
    private boolean mActivityStop;

    public void setActivityState(boolean isStop) {
        mActivityStop = isStop;
    }


    /**
     * Sends {"visible":true} while the activity is not stopped. After setActivityState(true) it
     * sends {"visible":false}, passed as the argument to _triggerEventsByNameAndArg.
     */
    public void callWebViewVisible() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("visible", !mActivityStop);
            loadJavaScriptString("javascript:LizhiJSBridge._triggerEventsByNameAndArg('visible'," + jsonObject.toString() + ")");
        } catch (JSONException e) {
            Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", e.toString());
        }
    }

    /**
     * Stops, pauses, blanks, hides and detaches the view, then destroys it on the main handler
     * after the zoom-controls timeout plus 1000 ms. The instance must not be reused afterwards.
     */
    public void removeItself() {
        try {
            this.stopLoading();
            this.onPause();
            this.loadUrl("about:blank");
            this.getSettings().setBuiltInZoomControls(true);
            this.setVisibility(View.GONE);
            ViewParent parent = getParent();
            // The parent is cast to ViewGroup; a failed cast is caught and logged by the outer
            // handler.
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
            ApplicationUtils.mMainHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            LiveActivitiesWebView.this.destroy();
                        }
                    },
                    ViewConfiguration.getZoomControlsTimeout() + 1000
            );
        } catch (Exception e) {
            Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", e.toString());
        }
    }

    /**
     * 复位
     */
    public void resetBlank() {
        // Performs the same teardown as removeItself but never calls destroy, leaving the instance
        // undestroyed.
        try {
            this.stopLoading();
            this.onPause();
            this.loadUrl("about:blank");
            this.getSettings().setBuiltInZoomControls(true);
            this.setVisibility(View.GONE);
            ViewParent parent = getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
        } catch (Exception e) {
            Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", e.toString());
        }
    }

    /**
     * Static, so it is shared by all instances. The garbage collector may clear it under memory
     * pressure, in which case the asset is read again.
     */
    private static SoftReference<String> mJsCache;

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private String getLizhiJs() {
        InputStream is = null;
        String js = null;
        if (mJsCache != null) {
            js = mJsCache.get();
            // A cached non-empty script skips the asset read entirely.
            if (!TextUtils.isNullOrEmpty(js)) {
                Logz.tag(WebViewTag).e("%s getLizhiJs use cache jsbridge", TAG);
                return js;
            }
        }
        try {
            is = getContext().getAssets().open("js/lizhijs.js");
            // The "javascript:" prefix is added here and the string is later passed unchanged to
            // evaluateJavascript.
            js = "javascript:" + IOUtils.toString(is);
        } catch (IOException e) {
            Logz.tag(WebViewTag).e(e);
        } catch (OutOfMemoryError e) {
            if (is != null) {
                try {
                    is.reset();
                } catch (Exception e1) {
                    Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", e1.toString());
                }
            }
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", e.toString());
                }
            }
        }
        // Stores whatever was read, including null after a failed read.
        mJsCache = new SoftReference<>(js);
        return js;
    }

    @Override
    public void loadJavaScriptString(String javaScript, ValueCallback<String> callback) {
        try {
                evaluateJavascript(javaScript, callback);
        } catch (Exception exception) {
            Logz.tag(WebViewTag).e(TAG + " occur exception, e=%s", exception.toString());
        }
    }

    @Override
    public void loadJavaScriptString(String javaScript) {
        // Fire-and-forget form with no result callback.
        loadJavaScriptString(javaScript, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending injection fallback so it does not run after the view leaves the
        // window. The delayed visible step posted on the view itself is not removed here.
        ApplicationUtils.mMainHandler.removeCallbacks(mLoadJavascriptRunnable);
    }

    public long getLiveId() {
        return mLiveId;
    }

    /**
     * The value is only stored and returned; nothing else in this class reads it.
     */
    public void setLiveId(long liveId) {
        this.mLiveId = liveId;
    }


}
