/*
 * Hosts a web page in a scroll-aware web view, injects a bridge script into pages whose address
 * matches the start URL, and routes custom-scheme links to native handlers. onCreate reads the URL
 * from the intent extra or intent data, configures settings, user agent and session cookie,
 * installs the chrome and page clients, then loads the page. The page client decides for each
 * navigation whether the app, another app, the bridge or the view handles it. onPageStarted and
 * onPageFinished share mIsInjectJs and isLoadJavascript, so the script is injected once per page
 * and its trigger call runs once. Load failures show a retry layout gated by isReloadFinish.
 */
package com.zentezo.livebase.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.msgcenter.view.BaseActivity;
import com.zentezo.livebase.webview.js.JSUtils;
import com.zentezo.livebase.webview.js.LizhiJSBridge;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Const;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LConsoleMessage;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LHitTestResult;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LJsPromptResult;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebResourceRequest;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebResourceResponse;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebViewClient;

import java.net.URI;
import java.util.Date;

/**
 * Receives scroll deltas from LZWebView through OnScrollChangedCallback; onScroll here has an
 * empty body, so subclasses can override it to react to scrolling.
 */
public class JSWebViewActivity extends BaseActivity implements LZWebView.OnScrollChangedCallback {

    private static final String LIZHI_SCHEME = "lizhi";
    public static final String URL = "url";
    public static final String TARGETID = "targetId";
    public static final String TITLE = "title";
    private static final String WebViewTag = "WebView";
    private static final String SPECIAL_URL = "cylavik://";

    protected LZWebView mWebView;
    /**
     * True once the bridge script has been injected for the current page; onPageStarted clears it
     * for any scheme other than lizhi, so lizhi bridge calls do not cause a second injection.
     */
    protected boolean mIsInjectJs;
    /**
     * Set when injection starts and cleared by whichever of the evaluation callback or the delayed
     * mRunnable runs first, so the trigger call runs at most once per injection.
     */
    private boolean isLoadJavascript;
    protected String mUrl;
    protected String mLizhiJs;
    protected int mType;
    protected boolean isLoadingFail;
    protected View mLoadFailLayout;
    protected TextView mLoadFaillTV;
    protected TextView mLoadFailImgTV;
    /**
     * Gate for the retry buttons: cleared when a reload starts, and set again at progress 100, in
     * onPageFinished or on its exception path, so taps during a reload are ignored.
     */
    protected boolean isReloadFinish = true;
    /**
     * Last URL the view was told to load or reported as started; in this class it is only written
     * and logged, while finalUrlCheck compares against mUrl.
     */
    protected String mFinalUrl;

    private Handler mHandler = new Handler();
    /**
     * Fallback posted 500 ms after injection in case the evaluation callback does not arrive; it
     * fires the trigger call only if the callback has not already claimed it, and does nothing
     * once the view is destroyed.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isLoadJavascript || mWebView == null) {
                return;
            }
            isLoadJavascript = false;
            mWebView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
        }
    };

    /**
     * onCreate looks up webview_content, load_fail_layout, load_fail_img, load_fail_tv and
     * loading_progress, so a layout with those ids must be in place before those lookups run.
     */
    protected void setLayout(int layoutId) {
        setContentView(layoutId);
    }

    protected void setWebViewSetting() {
        // Any exception from the settings object is logged, and every setter after the failing
        // call is skipped.
        try {
            LWebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLayoutAlgorithm(LWebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setTextSize(100);
            Logz.tag(WebViewTag).i("JSWebViewActivity WebView load config >>" + webSettings.toString());
            // The version checks guard setters that exist only from API 19 and 21; from 19 on,
            // media may play without a user tap.
            if (Build.VERSION.SDK_INT >= 19) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(0);
            }
        } catch (Exception e) {
            Logz.tag(WebViewTag).e("JSWebViewActivity WebView load config occur exception >> " + e);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url extra wins; only when it is empty is the intent data string used, as when the
        // activity is opened from a link.
        mUrl = getIntent().getStringExtra(URL);
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getIntent().getDataString();
        }
        // file URLs close the activity at once, before any view is looked up, so the other fields
        // stay null for that instance.
        if (URLUtil.isFileUrl(mUrl)) {
            finish();
            return;
        }
        // Bridge script text; when it is empty, onPageFinished never injects.
        mLizhiJs = JSUtils.getLizhiJs(this);
        mWebView = (LZWebView) findViewById(R.id.webview_content);
        mWebView.setOnScrollChangedCallback(this);
        setWebViewSetting();
        mLoadFailLayout = (View) findViewById(R.id.load_fail_layout);
        mLoadFailImgTV = (TextView) findViewById(R.id.load_fail_img);
        mLoadFaillTV = (TextView) findViewById(R.id.load_fail_tv);
        mLoadFailImgTV.setOnClickListener(mLoadFailListener);
        mLoadFaillTV.setOnClickListener(mLoadFailListener);

        String getUserAgentString = mWebView.getSettings().getUserAgentString();
        // The app suffix is appended to the default agent, or used alone when the default is
        // empty, so pages can tell they run inside this host.
        if (!TextUtils.isEmpty(getUserAgentString)) {
            mWebView.getSettings().setUserAgentString(getUserAgentString + " " + Const.userAgentAfx);
            Logz.tag(WebViewTag).i("JSWebViewActivity WebView load config getUserAgentString : " + getUserAgentString + " " + Const.userAgentAfx);
        } else {
            mWebView.getSettings().setUserAgentString(Const.userAgentAfx);
            Logz.tag(WebViewTag).i("JSWebViewActivity WebView load config getUserAgentString : " + Const.userAgentAfx);
        }

        SessionDBHelper lzSession = LzSession.getSession();
        // With an active session, its stored key is written as a sessionKey cookie for the domain
        // before the first load, so the initial request already carries it.
        if (lzSession.hasSession()) {
            setCookie(".radio-host.example", "sessionKey=" + (String) lzSession.getValue(14, ""));
            Logz.tag(WebViewTag).i("JSWebViewActivity WebView load config setCookie : url > .radio-host.example");
        }
        // The view drives this bar from its load progress.
        mWebView.setProgressBar((ProgressBar) (findViewById(R.id.loading_progress)));
        removeJsObject();
        mWebView.setWebChromeClient(new LWebChromeClient() {
            @Override
            public void onReceivedTitle(LWebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onConsoleMessage(LConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(LWebView view, int newProgress) {
                // Past 50% progress with no recorded error, a visible fail layout is hidden, for
                // example after a successful retry.
                if (!isLoadingFail && newProgress > 50) {
                    if (mLoadFailLayout.getVisibility() == View.VISIBLE) {
                        mLoadFailLayout.setVisibility(View.GONE);
                    }
                }
                if (newProgress == 100) {
                    // Below API 19 the trigger call is also issued at 100% once the script is
                    // marked injected; from 19 on, the evaluation callback and mRunnable handle
                    // it.
                    if (mIsInjectJs && Build.VERSION.SDK_INT < 19) {
                        if (mWebView != null) {
                            mWebView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                        }
                    }
                }
                // Reaching full progress re-enables the retry buttons even if onPageFinished does
                // not run.
                if (newProgress >= 100) {
                    isReloadFinish = true;
                    Logz.tag(WebViewTag).i("%s is load finish", mUrl);
                }
            }

            @Override
            public boolean onJsPrompt(LWebView view, String url, String message, String defaultValue, LJsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        mWebView.setWebViewClient(new LWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest request) {
                // Delegates to the string overload so both callback variants share one routing
                // path.
                return shouldOverrideUrlLoading(view, request.getUrlString());
            }

            private void handleSpecialParamError(String url) {
                try {
                    String convertHttpUrl = url.replace(SPECIAL_URL, "http://");
                    mWebView.loadUrl(convertHttpUrl);
                    mFinalUrl = convertHttpUrl;
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e("JSWebViewActivity occur exception >> " + e);
                }
            }

            private void handleSpecialUnSupportTypeError(String url) {
                // If a newer client is available the user is prompted (the dialog's runnable does
                // nothing); otherwise the link is loaded as http, the same as
                // handleSpecialParamError.
                try {
                    if (LzSession.getDevicesSession().hasNewVersion()) {
                        String okButtonText = getResources().getString(R.string.lz_base_dialog_new_version_ok);
                        String cancelButtonText = getResources().getString(R.string.lz_base_dialog_new_version_cancel);
                        String title = getResources().getString(R.string.lz_base_dialog_new_version_title);
                        String content = getResources().getString(R.string.lz_base_dialog_new_version_content);
                        showPosiNaviDialog(title, content, cancelButtonText, okButtonText, new Runnable() {
                            @Override
                            public void run() {
                                // nothing to do
                            }
                        });
                        Logz.tag(WebViewTag).i("JSWebViewActivity client is not the newest version");
                    } else {
                        String convertHttpUrl = url.replace(SPECIAL_URL, "http://");
                        mWebView.loadUrl(convertHttpUrl);
                        mFinalUrl = convertHttpUrl;
                        Logz.tag(WebViewTag).i("JSWebViewActivity dev notSupportType error and current client is newest version");
                    }
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e("JSWebViewActivity dev handleSpecialParamError exception", e);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, String url) {
                // Routing order: in-app prefix, two fixed external schemes, other app schemes
                // recognised by JSUtils, then the lizhi bridge scheme, each returning true.
                // Anything else falls to the second block, where file URLs return false and valid
                // URLs are loaded by the view itself.
                Logz.tag(WebViewTag).i("JSWebViewActivity shouldOverrideUrlLoading url = " + url + ", mIsInjectJs = " + mIsInjectJs);
                LHitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null) {
                    Logz.tag(WebViewTag).i("JSWebViewActivity JSBridge shouldOverrideUrlLoading hitTestResult:", hitTestResult.getType() + ", " + hitTestResult.getExtra());
                }
                try {
                    if (url.startsWith(SPECIAL_URL)) {
                        int result = WebUrlUtils.handleWebUrlClick(JSWebViewActivity.this, url);
                        // Results 2 and 3 go to the two fallback handlers and any other value
                        // counts as handled; true is returned in every case, so the view never
                        // loads the raw prefixed link.
                        if (result == 2) {
                            handleSpecialParamError(url);
                            Logz.tag(WebViewTag).i("JSWebViewActivity dev handleSpecialParamError: url = " + url);
                        } else if (result == 3) {
                            handleSpecialUnSupportTypeError(url);
                            Logz.tag(WebViewTag).i("JSWebViewActivity dev handleSpecialUnSupportTypeError : url = " + url);
                        } else {
                            Logz.tag(WebViewTag).i("JSWebViewActivity dev handleSuccess result = " + result);
                        }
                        return true;
                    } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        // A failed launch is ignored and true is still returned, so the view does
                        // not try to open the scheme itself.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                        }
                        return true;
                    } else if (JSUtils.checkAppScheme(url)) {
                        Logz.tag(WebViewTag).i("JSWebViewActivity scheme to third app url=" + url);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Started from the application context, which needs
                            // FLAG_ACTIVITY_NEW_TASK to launch an activity.
                            ApplicationContext.getContext().startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            Logz.tag(WebViewTag).e("JSWebViewActivity occur exception >> " + e);
                        }
                        return true;
                    } else if (LIZHI_SCHEME.equals(URI.create(url).getScheme())) {
                        LizhiJSBridge.handleJsRequest(JSWebViewActivity.this, mWebView, mWebView, url);
                        Logz.tag(WebViewTag).i("JSWebViewActivity LizhiJSBridge.handleJsRequest url = " + url);
                        return true;
                    }
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e("JSWebViewActivity occur exception >> " + e);
                }
                try {
                    if (URLUtil.isFileUrl(url)) {
                        Logz.tag(WebViewTag).i("JSWebViewActivity url isFileUrl >  url=" + url);
                        return false; // 在assets或者SD读取的html内部的跳转让HTML自己处理
                    } else if (URLUtil.isValidUrl(url)) {
                        // Valid URLs are loaded explicitly and mFinalUrl updated before returning
                        // true, instead of letting the view continue the original navigation.
                        view.loadUrl(url);
                        mFinalUrl = url;
                        Logz.tag(WebViewTag).i("JSWebViewActivity url isValidUrl >  url=" + url);
                        return true;
                    }
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e("JSWebViewActivity occur exception >> " + e);
                }
                return false;
            }

            @Override
            public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
                // The certificate's validity dates are only logged, to help diagnose the error.
                if (error != null && error.getCertificate() != null) {
                    Date validNotBeforeDate = error.getCertificate().getValidNotBeforeDate();
                    Date validNotAfterDate = error.getCertificate().getValidNotAfterDate();
                    if (validNotBeforeDate != null && validNotAfterDate != null) {
                        Date nowDate = new Date();

                        Logz.tag(WebViewTag).e("JSWebViewActivity WebView onReceivedSslError before = " + validNotBeforeDate + ",\n after = " + validNotAfterDate + ", \n now = " + nowDate);
                    }
                }
                // a certificate inside its validity period can still be untrusted, so the load never goes on
                handler.cancel();
            }

            @Override
            public void onReceivedHttpError(LWebView view, LWebResourceRequest request, LWebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onPageStarted(LWebView view, String url, Bitmap favicon) {
                try {
                    // A new page clears the failure state and the injected flag; lizhi scheme URLs
                    // keep the flag, as they are bridge calls on the current page.
                    mFinalUrl = url;
                    isLoadingFail = false;
                    String scheme = URI.create(url).getScheme();
                    if (!"lizhi".equals(scheme)) {
                        mIsInjectJs = false; // reset
                    }

                    Logz.tag(WebViewTag).i("JSWebViewActivity JSBridge onPageStarted mIsInjectJs = " + mIsInjectJs + ", url = " + url);
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e("JSWebViewActivity occur exception >> " + e);
                }
            }

            @Override
            public void onPageFinished(LWebView view, String url) {
                // Injection needs all of: not yet injected for this page, the loaded URL matching
                // the start URL per finalUrlCheck, a scheme other than lizhi, and a non-empty
                // script.
                try {
                    // url域名检查
                    if (!mIsInjectJs && finalUrlCheck(url) && !"lizhi".equals(URI.create(url).getScheme())
                            && !TextUtils.isEmpty(mLizhiJs)) {
                        Logz.tag(WebViewTag).i("onPageFinished, InjectJs. url:" + url + ", final url:" + mFinalUrl);
                        // Set before evaluation so both the callback and mRunnable can compete for
                        // the single trigger call.
                        isLoadJavascript = true;
                        // step1.注入JS代码
                        mWebView.loadJavaScriptString(mLizhiJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Logz.tag(WebViewTag).i("JSWebViewActivity Webview onPageFinished onReceiveValue " + value);
                                // step2.加载预置JS方法
                                if (mHandler != null) {
                                    // The callback has arrived, so the 500 ms fallback is
                                    // cancelled.
                                    mHandler.removeCallbacks(mRunnable);
                                }
                                if (!isLoadJavascript || mWebView == null) {
                                    return;
                                }
                                isLoadJavascript = false;
                                mWebView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                            }
                        });

                        if (mHandler != null) {
                            // If the callback has not run within 500 ms, mRunnable issues the
                            // trigger call instead.
                            mHandler.postDelayed(mRunnable, 500);
                        }
                        // Marked injected at once, so later finishes of the same page skip
                        // injection.
                        mIsInjectJs = true;
                    } else {
                        Logz.tag(WebViewTag).e("onPageFinished, URL WARN! Can't InjectJs. mIsInjectJs=" + mIsInjectJs + ", finalUrl=" + mFinalUrl + ", loadUrl=" + url);
                    }
                    isReloadFinish = true;
                } catch (Exception e) {
                    Logz.tag(WebViewTag).e("JSWebViewActivity occur exception >> " + e);
                    // Set on the exception path too, so the retry buttons are not left disabled.
                    isReloadFinish = true;
                }

            }

            @Override
            public void onReceivedError(LWebView view, int errorCode, String description,
                                        String failingUrl) {
                // Recording the failure stops onProgressChanged from hiding the layout; both retry
                // views are shown.
                isLoadingFail = true;
                mLoadFailLayout.setVisibility(View.VISIBLE);
                mLoadFaillTV.setVisibility(View.VISIBLE);
                mLoadFailImgTV.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
            mFinalUrl = mUrl;
        }
    }

    private View.OnClickListener mLoadFailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reloads only when no reload is in flight, then hides the retry views; the layout
            // itself stays until progress passes 50% without an error.
            if (isReloadFinish) {
                isReloadFinish = false;
                mWebView.reload();
                mLoadFaillTV.setVisibility(View.GONE);
                mLoadFailImgTV.setVisibility(View.GONE);
            }
        }
    };

    public String getUrl() {
        // Returns the view's current URL, or an empty string once onDestroy has cleared the view.
        if (mWebView != null) {
            return mWebView.getUrl();
        } else {
            return "";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    public void setType(int type) {
        mType = type;
    }

    private void setCookie(String key, String value) {
        // Clears existing session cookies, sets the cookie for the given domain key, then syncs
        // the cookie store so the value is persisted before pages load.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(key, value);
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint("NewApi")
    private void removeJsObject() {
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first and leaves the activity only when there is no
        // history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onScroll(int dx, int dy) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is torn down after super.onDestroy and the field set to null, which the null
        // checks in mRunnable, the evaluation callback and getUrl rely on.
        if (mWebView != null) {
            try {
                mWebView.removeJavascriptInterface(mLizhiJs);
                mWebView.removeJavascriptInterface("javascript:LizhiJSBridge._triggerEvents()");
                mWebView.removeAllViews();
                mWebView.removeItself();
                mWebView.destroy();
                mWebView = null;
            } catch (Exception e) {
                Logz.tag(WebViewTag).e("JSWebViewActivity occur exception >> " + e);
            }
        }
    }

    /**
     * 对url进行判断，是否该url调用lizhiJSBridge
     */
    private boolean finalUrlCheck(String loadUrl) {

        if (TextUtils.isNullOrEmpty(mUrl) || TextUtils.isNullOrEmpty(loadUrl)) {
            return false;
        }
        int loadUrlProtocolIndex = loadUrl.indexOf("://");
        loadUrlProtocolIndex = (loadUrlProtocolIndex > 0) ? (loadUrlProtocolIndex + 3) : 0;

        int finalUrlProtocolIndex = mUrl.indexOf("://");
        finalUrlProtocolIndex = (finalUrlProtocolIndex > 0) ? (finalUrlProtocolIndex + 3) : 0;

        return loadUrl.substring(loadUrlProtocolIndex).startsWith(mUrl.substring(finalUrlProtocolIndex));
    }

    public String getcurUrl() {
        // Returns the start URL from the intent, not the page now shown; getUrl gives the current
        // one.
        return mUrl;
    }

}
