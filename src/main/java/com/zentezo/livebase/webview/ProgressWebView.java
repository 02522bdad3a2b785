/*
 * Extends LWebView so that an optional ProgressBar follows page loading. Any client passed to
 * setWebViewClient or setWebChromeClient is stored and wrapped in a private forwarding client. The
 * wrapper updates the bar on page start, progress and finish, then hands each callback to the
 * stored client, or to the base implementation when none is stored. setProgressBar may be called
 * at any time, since every update checks for null. removeItself stops and detaches the view and
 * schedules destroy on the main thread.
 */
package com.zentezo.livebase.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LConsoleMessage;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LFileChooserParams;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LJsPromptResult;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebResourceRequest;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebViewClient;


public class ProgressWebView extends LWebView {

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Optional. While it is null, all progress updates are skipped.
     */
    private ProgressBar progressbar;

    public void setProgressBar(ProgressBar progressbar) {
        this.progressbar = progressbar;
    }

    private class ProgressWebViewClient extends LWebViewClient {
        @Override
        public void onPageStarted(LWebView view, String url, Bitmap favicon) {
            // Each new page resets both progress values to zero and makes the bar visible.
            if (progressbar != null) {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(0);
                progressbar.setSecondaryProgress(0);
            }
            // Unlike the other overrides, page start and finish make no super call when no client
            // is stored.
            if (mWebViewClient != null) {
                mWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(LWebView view, String url) {
            // Finishing fills the bar to 100 and hides it, whatever progress was last reported.
            if (progressbar != null) {
                progressbar.setProgress(100);
                progressbar.setSecondaryProgress(100);
                progressbar.setVisibility(View.GONE);
            }
            if (mWebViewClient != null) {
                mWebViewClient.onPageFinished(view, url);
            }
        }

        /**
         * Both URL-loading overloads return the stored client's decision. With no client stored,
         * the base class decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(LWebView view, String url) {
            if (mWebViewClient != null) {
                return mWebViewClient.shouldOverrideUrlLoading(view, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest request) {
            if (mWebViewClient != null) {
                return mWebViewClient.shouldOverrideUrlLoading(view, request);
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        /**
         * With a stored client, that client alone decides through the handler whether to proceed
         * or cancel.
         */
        @Override
        public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
            if (mWebViewClient != null) {
                mWebViewClient.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onReceivedError(LWebView view, int errorCode, String description, String failingUrl) {
            if (mWebViewClient != null) {
                mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    private class ProgressWebChromeClient extends LWebChromeClient {
        @Override
        public void onProgressChanged(LWebView view, int newProgress) {
            // newProgress is written unchanged to both values, so 42 shows as 42 on a bar whose
            // maximum is 100.
            if (progressbar != null) {
                progressbar.setProgress(newProgress);
                progressbar.setSecondaryProgress(newProgress);
            }
            if (mWebChromeClient != null) {
                mWebChromeClient.onProgressChanged(view, newProgress);
            } else {
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(LWebView view, String title) {
            if (mWebChromeClient != null) {
                mWebChromeClient.onReceivedTitle(view, title);
            } else {
                super.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onConsoleMessage(LConsoleMessage consoleMessage) {
            if (mWebChromeClient != null) {
                return mWebChromeClient.onConsoleMessage(consoleMessage);
            } else {
                return super.onConsoleMessage(consoleMessage);
            }
        }

        @Override
        public boolean onJsPrompt(LWebView view, String url, String message, String defaultValue, LJsPromptResult result) {
            if (mWebChromeClient != null) {
                return mWebChromeClient.onJsPrompt(view, url, message, defaultValue, result);
            } else {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }

        @Override
        public boolean onShowFileChooser(LWebView webView, ValueCallback<Uri[]> filePathCallback, LFileChooserParams fileChooserParams) {
            if (mWebChromeClient != null) {
                return mWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }
    }

    private LWebViewClient mWebViewClient;
    private LWebChromeClient mWebChromeClient;

    /**
     * Every call installs a new forwarding wrapper, even for null. A null client only means that
     * callbacks fall through to the base class while the bar keeps updating.
     */
    @Override
    public void setWebViewClient(LWebViewClient webViewClient) {
        this.mWebViewClient = webViewClient;
        super.setWebViewClient(new ProgressWebViewClient());
    }

    /**
     * Follows the same pattern as setWebViewClient: the stored client is swapped and a wrapper is
     * always installed.
     */
    @Override
    public void setWebChromeClient(LWebChromeClient webChromeClient) {
        this.mWebChromeClient = webChromeClient;
        super.setWebChromeClient(new ProgressWebChromeClient());
    }


    /**
     * Tears the view down in order: stop loading, pause, load a blank page, reset the clients to
     * null delegates, hide the view and remove it from its parent, then destroy it after a delay.
     * Any exception before the destroy is scheduled is swallowed and skips the remaining steps.
     */
    public void removeItself() {
        try {
            stopLoading();
            onPause();
            loadUrl("about:blank");
            getSettings().setBuiltInZoomControls(true);
            setWebChromeClient(null);
            setWebViewClient(null);
            setVisibility(View.GONE);
            ViewParent object = getParent();
            // Removal is skipped when the view is not attached to a parent.
            if (object != null) {
                ((ViewGroup) object).removeView(this);
            }

            // destroy runs after the zoom-controls timeout plus 1000 ms, through the main thread's
            // message queue.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    try {
                        // A failure in destroy is logged instead of escaping from the main-thread
                        // message.
                        destroy();
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            }, ViewConfiguration.getZoomControlsTimeout() + 1000);


        } catch (Exception e) {
        }
    }
}
