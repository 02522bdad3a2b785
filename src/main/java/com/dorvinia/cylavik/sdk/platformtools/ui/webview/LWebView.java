/*
 * Puts a system WebView inside a FrameLayout and stands in for it: calls go straight to the inner
 * view. Anonymous adapters catch the system's client and chrome callbacks, put this LWebView in
 * place of the inner view, wrap each request, error, response or handler in the platform's L types
 * and hand them to the LWebViewClient or LWebChromeClient. The settings are wrapped once, at
 * construction. Each instance also keeps the JS bridge's state for its page: a LizhiPermission, a
 * map from URL to token, and a udid.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dorvinia.cylavik.sdk.platformtools.permission.LizhiPermission;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform's web view: a system WebView behind the platform's own client, chrome client and
 * settings types, plus what the JS bridge keeps per view (the pages verified to use protected
 * functions, their tokens, the page's udid).
 */
public class LWebView extends FrameLayout {
    private final WebView webView;
    /**
     * Built once over the inner WebView's settings, so every getSettings call returns this same
     * wrapper.
     */
    private final LWebSettings settings;
    private final LizhiPermission permissions = new LizhiPermission();
    /**
     * Keyed by the exact URL string; saving again for the same URL replaces the token.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Null until setUdid is called.
     */
    private String udid;

    /** Set while the JS bridge script is being injected; loadJavascriptCallBack clears it. */
    protected boolean isLoadJavascript;

    public LWebView(Context context) {
        this(context, null);
    }

    public LWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyleAttr reach only the FrameLayout; the inner WebView is built from the
     * context alone.
     */
    public LWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Hands the inner view's scroll on to this view's onScrollChanged, so a subclass
                // that overrides it sees the page scroll.
                LWebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        };
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new LWebSettings(webView.getSettings());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        // Static and passed to the system WebView class, so it applies to every web view in the
        // process, not only to this one.
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public LWebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(final LWebViewClient client) {
        if (client == null) {
            // A null client installs a bare WebViewClient, which replaces any earlier adapter
            // instead of leaving it in place.
            webView.setWebViewClient(new WebViewClient());
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads are forwarded separately. LWebViewClient's request form falls
                // back to its string form with the request's URL, so a client that overrides only
                // the string form still sees each navigation.
                return client.shouldOverrideUrlLoading(LWebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(LWebView.this, new LWebResourceRequest(request));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(LWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(LWebView.this, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(LWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Every failing resource, main frame or not, reaches the request form first.
                client.onReceivedError(LWebView.this, new LWebResourceRequest(request), new LWebResourceError(error));
                // Main-frame failures also go to the four-argument form, so a client that
                // overrides only that form still learns that a page failed; String.valueOf turns a
                // null description or URL into "null".
                if (request.isForMainFrame()) {
                    client.onReceivedError(LWebView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), String.valueOf(request.getUrl()));
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                client.onReceivedHttpError(LWebView.this, new LWebResourceRequest(request), new LWebResourceResponse(errorResponse));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler is wrapped and given to the client; the base LWebViewClient cancels
                // it.
                client.onReceivedSslError(LWebView.this, new LSslErrorHandler(handler), new LSslError(error));
            }
        });
    }

    public void setWebChromeClient(final LWebChromeClient client) {
        if (client == null) {
            // Unlike setWebViewClient, a null chrome client is removed outright by passing null to
            // the system view.
            webView.setWebChromeClient(null);
            return;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(LWebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(LWebView.this, title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return client.onConsoleMessage(new LConsoleMessage(consoleMessage));
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return client.onJsPrompt(LWebView.this, url, message, defaultValue, new LJsPromptResult(result));
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The file path callback goes on as the system type, not wrapped; only the chooser
                // parameters are wrapped.
                return client.onShowFileChooser(LWebView.this, filePathCallback, new LFileChooserParams(fileChooserParams));
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public LHitTestResult getHitTestResult() {
        WebView.HitTestResult r = webView.getHitTestResult();
        // Copies the type and extra into a new LHitTestResult, so the result holds the values read
        // at this call; a null system result gives null.
        return r == null ? null : new LHitTestResult(r.getType(), r.getExtra());
    }

    public void evaluateJavascript(String script, final com.tencent.smtt.sdk.ValueCallback<String> callback) {
        // Adapts the caller's ValueCallback to the system one through a method reference; a null
        // callback stays null, and the script's result is then dropped.
        webView.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    /** Sends an event to the page's JS bridge. */
    public void triggerJsEvent(String event, String json) {
        // The event is put inside single quotes and json as raw script, so json must be a valid JS
        // expression: event "close" with json {"a":1} gives
        // LizhiJSBridge._triggerEventsByNameAndArg('close',{"a":1}) after the javascript: prefix.
        evaluateJavascript("javascript:LizhiJSBridge._triggerEventsByNameAndArg('" + event + "'," + json + ")", null);
    }

    /**
     * Runs once the JS bridge script has been injected (or its wait ran out); subclasses start
     * the page's bridge here.
     */
    protected void loadJavascriptCallBack() {
        // A subclass that overrides this must call super, or clear isLoadJavascript itself, for
        // the flag to drop.
        isLoadJavascript = false;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void destroy() {
        // Detaches the inner view before destroying it; the field is final and keeps pointing at
        // the destroyed WebView, so this LWebView can't be used afterwards.
        removeView(webView);
        webView.destroy();
    }

    public LizhiPermission getPermissions() {
        return permissions;
    }

    public void saveLizhiPermission(String url) {
        permissions.save(url);
    }

    public void removeLizhiPermission(String url) {
        permissions.remove(url);
    }

    public String getLizhiToken(String url) {
        // Null when no token was saved for that exact URL string.
        return tokens.get(url);
    }

    public void saveLizhiToken(String url, String token) {
        tokens.put(url, token);
    }

    public String getUdId() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
