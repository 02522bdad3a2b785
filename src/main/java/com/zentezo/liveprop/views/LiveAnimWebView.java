/*
 * Plays a gift animation from a web page inside a transparent WebView and then drives its combo
 * counter by calling into the page's JavaScript bridge. loadAnim loads the page; when a normal
 * page finishes, onPageFinished injects the bundled bridge script. Whichever comes first, the
 * evaluate callback or a 500 ms fallback, runs loadJavascriptCallBack, which fires the bridge
 * events and then marks the script as injected. Only after that does hitsTrade send counts, and
 * onWebViewClosed resets the count and tells the listener that the show has finished.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;

import com.zentezo.livebase.webview.js.LizhiJSBridge;
import com.zentezo.livebase.webview.js.LoadJavaScript;
import com.zentezo.livebase.webview.js.functions.CloseWebViewListner;
import com.tencent.smtt.sdk.ValueCallback;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.IOUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LConsoleMessage;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LHitTestResult;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LJsPromptResult;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebResourceRequest;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAnimWebView extends LWebView implements LoadJavaScript, CloseWebViewListner {

    private static final String WebViewTag = "WebView";
    private static final String LIZHI_SCHEME = "lizhi";
    /**
     * Static, so every instance shares one copy of the asset script; the soft reference lets the
     * GC drop it under memory pressure, and getLizhiJs then reads the asset again.
     */
    private static SoftReference<String> mLizhiJsCache;

    /**
     * Fallback posted from onPageFinished in case the evaluateJavascript callback never arrives;
     * the callback removes it, and the isLoadJavascript guard stops the second path from running
     * the work again.
     */
    protected Runnable mLoadJavascriptRunnable = new Runnable() {
        @Override
        public void run() {
            loadJavascriptCallBack();
        }
    };
    /**
     * Holds only the latest pending delayed combo so that a new hitsTrade can cancel the one
     * before it.
     */
    protected Runnable mDelayTrigerHitRunnable;
    /**
     * Set to true only 500 ms after the bridge events are triggered; loadAnim and any non-lizhi
     * page start set it back to false, and hitsTrade does nothing while it is false.
     */
    private boolean mIsInjectJs;        // is inject lizhi js
    private String mLizhiJs;
    /**
     * Sent to the page as "inc" in each hitsTrade payload.
     */
    private int propStep;
    /**
     * Target count from loadAnim; sent automatically once injection completes.
     */
    private int endProp;
    /**
     * Last count actually sent to the page; hitsTrade ignores any count that is not above it, and
     * onWebViewClosed resets it to 0.
     */
    private int currentProp;
    private OnAnimShowListner onAnimShowListner;


    public void setOnAnimShowListner(OnAnimShowListner onAnimShowListner) {
        this.onAnimShowListner = onAnimShowListner;
    }

    public LiveAnimWebView(Context context) {
        super(context);
        init();
    }

    public LiveAnimWebView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public LiveAnimWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * js 加载完成后回调
     */
    @Override
    protected void loadJavascriptCallBack() {
        Ln.d("LiveAnimWebView loadJavascriptCallBack");
        // Both the fallback runnable and the evaluate callback reach here; the flag lets only the
        // first of them through.
        if (isLoadJavascript) {
            isLoadJavascript = false;
            // The page gets 500 ms after its events fire before combos are allowed, and endProp is
            // then sent through the delayed (1.5 s) path.
            loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
            //等待js加载完成才能发送礼物数据
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsInjectJs = true;
                    Logz.tag(WebViewTag).e("LiveAnimWebView [live cgp] gift hit event mIsInjectJs call back ：" + getUrl());
                    hitsTrade(endProp, false);
                }
            }, 500);
        }
    }

    private void init() {
        try {
            LWebSettings settings = getSettings();
            // 启用JavaScript
            settings.setJavaScriptEnabled(true);
            // 自动加载图片
            settings.setLoadsImagesAutomatically(true);
            // 设置webview获取网络图片
            settings.setBlockNetworkImage(false);
            settings.setLayoutAlgorithm(LWebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            //设置webview是否支持webview缩放，true显示缩放图标，false不显示缩放图标
            settings.setSupportZoom(false);
            //设置页面变化的窗口适配内容是否适配窗口大小
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(false);//是否启用内置缩放机制，false禁用缩放
            //设置是否启用dom storage机制，false不使用DOM存储机制
            settings.setDomStorageEnabled(true);
            //设置是否启用数据库存储机制，false不使用数据库存储机制
            settings.setDatabaseEnabled(true);

            Logz.tag(WebViewTag).e("LiveAnimWebView" + " WebView load config >> " + settings.toString());

            setHorizontalScrollBarEnabled(false);//水平不显示
            setVerticalScrollBarEnabled(false); //垂直不显示
        } catch (Exception e) {
            Logz.tag(WebViewTag).e("LiveAnimWebView" + " WebView load config fail : e=" + e.getMessage());
        }

        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Fetched once per view, so onPageFinished does not read the asset again on every page
        // load.
        mLizhiJs = getLizhiJs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removed before the clients are set, so the page never sees an interface under that
            // name.
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        setWebChromeClient(new LWebChromeClient() {
            @Override
            public void onReceivedTitle(LWebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(LWebView view, int newProgress) {
                if (newProgress == 100) {
                    // On devices older than KitKat, the bridge events are fired again each time an
                    // injected page reaches 100% progress.
                    if (mIsInjectJs && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(LConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(LWebView view, String url, String message, String defaultValue, LJsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        setWebViewClient(new LWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, String url) {
                Logz.tag(WebViewTag).e("LiveAnimWebView shouldOverrideUrlLoading 1 url=" + url);
                // Read before the URL is handled; a known hit type is then used to decide whether
                // this view loads the link itself.
                final LHitTestResult hitTestResult = view.getHitTestResult();
                try {
                    URI uri = URI.create(url);
                    //先判断url是不是 LIZHI_SCHEME 协议
                    if (LIZHI_SCHEME.equals(uri.getScheme())) {
                        Logz.tag(WebViewTag).e("LiveAnimWebView LizhiJSBridge.handleJsRequest url=" + url);
                        LizhiJSBridge.handleJsRequest(getContext(), LiveAnimWebView.this, LiveAnimWebView.this, url);
                        return true;
                    }
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e("LiveAnimWebView occur exception : e=" + e.getMessage());
                }
                if (URLUtil.isFileUrl(url)) {
                    return false;
                } else if (hitTestResult != null && hitTestResult.getType() != hitTestResult.getUNKNOWNTYPE() && URLUtil.isValidUrl(url)) {
                    view.loadUrl(url);
                    Logz.tag(WebViewTag).e("LiveAnimWebView loadUrl url=" + url);
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView webView, LWebResourceRequest webResourceRequest) {
                Logz.tag(WebViewTag).e("LiveAnimWebView shouldOverrideUrlLoading 2");
                // The request-based overload is routed into the string version so that both use
                // the same rules.
                return shouldOverrideUrlLoading(webView, webResourceRequest.getUrlString());
            }

            @Override
            public void onPageStarted(LWebView view, String url, Bitmap favicon) {
                try {
                    URI uri = URI.create(url);
                    // A lizhi-scheme start leaves mIsInjectJs unchanged; any other page start
                    // clears it, so the script is injected again when that page finishes.
                    if (!LIZHI_SCHEME.equals(uri.getScheme())) {
                        mIsInjectJs = false;
                    }
                    Logz.tag(WebViewTag).e("LiveAnimWebView JSBridge onPageStarted mIsInjectJs = " + mIsInjectJs + ", url = " + url);
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e("LiveAnimWebView occur exception : e=" + e.getMessage());
                }
            }

            @Override
            public void onPageFinished(LWebView view, String url) {
                Logz.tag(WebViewTag).i("LiveAnimWebView WebView finish request url : " + url);
                try {
                    URI uri = URI.create(url);
                    // Injects only once per page, never for lizhi URLs, and skips injection when
                    // the asset could not be read (mLizhiJs null or empty).
                    if (!mIsInjectJs && !LIZHI_SCHEME.equals(uri.getScheme()) && !TextUtils.isEmpty(mLizhiJs)) {
                        isLoadJavascript = true;
                        // isLoadJavascript must be set before evaluating, or
                        // loadJavascriptCallBack would ignore both the callback and the fallback.
                        loadJavaScriptString(mLizhiJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                ApplicationUtils.mMainHandler.removeCallbacks(mLoadJavascriptRunnable);
                                loadJavascriptCallBack();
                            }
                        });
                        ApplicationUtils.mMainHandler.postDelayed(mLoadJavascriptRunnable, 500);
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
            }

            @Override
            public void onReceivedError(LWebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logz.tag(WebViewTag).e("LiveAnimWebView onReceivedError" + " errorCode=" + errorCode + ", description=" + description + ", failingUrl=" + failingUrl);
            }

            @Override
            public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
                // Certificate dates are only logged; handler.cancel runs in every case, so a page
                // with any SSL error never loads.
                if (error != null && error.getCertificate() != null) {
                    Date safeDateBefore = error.getCertificate().getValidNotBeforeDate();
                    Date safeDateAfter = error.getCertificate().getValidNotAfterDate();
                    if (safeDateBefore != null && safeDateAfter != null) {
                        Date nowDate = new Date();
                        Logz.tag(WebViewTag).e("LiveAnimWebView WebView onReceivedSslError before = " + safeDateBefore + ",\n after = " + safeDateAfter + ", \n now = " + nowDate);
                    }
                }

                // 证书在有效期内并不代表可信，SSL 错误一律取消加载
                handler.cancel();
            }
        });
    }

    public void loadAnim(String url, String param, int propStep, int endProp) {
        // Step and target are stored even when url is empty, and nothing loads in that case.
        this.propStep = propStep;
        this.endProp = endProp;
        if (!TextUtils.isNullOrEmpty(url)) {
            if (!TextUtils.isNullOrEmpty(param)) {
                url = url + "?" + param;
            }
            // Cleared before the load so that hitsTrade rejects counts until the new page has been
            // injected.
            mIsInjectJs = false;
            setVisibility(View.VISIBLE);
            Logz.tag(WebViewTag).e("LiveAnimWebView [live cgp] gift hit event start:" + url);
            loadUrl(url);
        }
    }

    /**
     * 触发连击：onlyUIComb 为 true 时立即执行，否则延迟 1.5 秒执行
     */
    public boolean hitsTrade(int currentProps, final boolean onlyUIComb) {
        // For example, with currentProp 3, calling hitsTrade(3, …) returns false and hitsTrade(5,
        // …) goes on; the check runs against the count already sent, not one that is still
        // pending.
        if (mIsInjectJs && currentProps > currentProp) {
            try {
                Logz.d("javascript:LizhiJSBridge._triggerEventsByNameAndArg('hitsTrade'=====" + "propSte=" + propStep + ",endProp=" + currentProps + ",currentProp=" + currentProp);
                if (onlyUIComb) {
                    exeJsHitTrade(currentProps);
                } else {
                    // Debounce: when calls come in quick succession, only the last count posted
                    // within 1.5 s reaches the page.
                    if (mDelayTrigerHitRunnable != null) {
                        ApplicationUtils.mMainHandler.removeCallbacks(mDelayTrigerHitRunnable);
                    }
                    mDelayTrigerHitRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try{
                                exeJsHitTrade(currentProps);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    };
                    // The method returns true here once the combo is scheduled, not after it has
                    // run.
                    ApplicationUtils.mMainHandler.postDelayed(mDelayTrigerHitRunnable, 1500);
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void exeJsHitTrade(int currentProps) throws JSONException {
        // currentProp is updated only when the script is actually sent, so a pending delayed call
        // does not raise the threshold.
        this.currentProp = currentProps;
        JSONObject json = new JSONObject();
        // For example, propStep 1 and count 5 produce the call
        // _triggerEventsByNameAndArg('hitsTrade',{"inc":1,"count":5}).
        json.put("inc", propStep);
        json.put("count", currentProp);
        loadJavaScriptString("javascript:LizhiJSBridge._triggerEventsByNameAndArg('hitsTrade'," + json.toString() + ")");
    }

    @Override
    public void loadJavaScriptString(String Javascript, ValueCallback<String> value) {
        // Every script call in this class goes through evaluateJavascript; the single-argument
        // version passes a null callback.
        evaluateJavascript(Javascript, value);
    }

    @Override
    public void loadJavaScriptString(String Javascript) {
        loadJavaScriptString(Javascript, null);
    }

    private String getLizhiJs() {
        String js = null;
        //读取缓存js
        if (mLizhiJsCache != null) {
            // The cache may be null (no read yet) or cleared by the GC, and in either case the
            // asset is read again.
            js = mLizhiJsCache.get();
        }
        if (!TextUtils.isNullOrEmpty(js)) {
            return js;
        }
        InputStream inputStream = null;
        try {
            inputStream = getContext().getAssets().open("js/lizhijs.js");
            // The cached string already carries the "javascript:" prefix, and it is passed to
            // evaluateJavascript exactly as stored.
            js = "javascript:" + IOUtils.toString(inputStream);
            mLizhiJsCache = new SoftReference<String>(js);
        } catch (Exception e) {
            Ln.e(e);
        } catch (OutOfMemoryError e) {
            //解析js OOM处理
            try {
                if (inputStream != null) {
                    inputStream.reset();
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        // Returns null if the read failed, which makes onPageFinished skip injection.
        return js;
    }


    @Override
    public void onWebViewClosed() {
        // Resetting currentProp to 0 lets the next animation's counts start above zero; any
        // pending delayed combo is dropped so it cannot reach the cleared page.
        setVisibility(View.GONE);
        //清空数据
        currentProp = 0;
        if (mDelayTrigerHitRunnable != null) {
            ApplicationUtils.mMainHandler.removeCallbacks(mDelayTrigerHitRunnable);
        }
        // Empties the page body rather than loading a new URL, so the view can be reused by the
        // next loadAnim.
        loadJavaScriptString("document.body.innerHTML='';console.log('[live cgp] clear innerHTML done');", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logz.tag(WebViewTag).e("LiveAnimWebView [live cgp] gift hit event setShowState end");
            }
        });
        // In the container view this listener starts the next queued animation.
        if (onAnimShowListner != null) {
            onAnimShowListner.onShowFinish();
        }
    }

    /**
     * 先加载about:blank，然后再destroy
     */
    public void removeItself() {
        try {
            // Stops and pauses the view, blanks it and detaches it from its parent; destroy is
            // posted for later rather than called at once.
            stopLoading();
            onPause();
            loadUrl("about:blank");
            getSettings().setBuiltInZoomControls(true);
            setVisibility(View.GONE);
            ViewParent parent = getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
            // Waits the zoom controls timeout plus one second before destroying, since built-in
            // zoom controls were just turned on.
            ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            }, ViewConfiguration.getZoomControlsTimeout() + 1000);
        } catch (Exception e) {

        }
    }

}
