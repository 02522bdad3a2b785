/*
 * Hosts a web page in an activity built on JSWebViewActivity, set up entirely from intent extras.
 * The static start and intentFor methods pass the URL through HttpRedirectUtils and pack it with
 * the shareable, full-screen, light and title extras. onCreate reads those extras back, lays out
 * the header and web view, and installs a chrome client that keeps the header title and the
 * load-failure view up to date. The header's right button opens a menu to refresh the page or open
 * its URL outside the app, and onDestroy detaches the web view's clients. The activity closes from
 * the header's back button or through onWebViewClosed.
 */
package com.zentezo.livebase.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.utils.CommonDialog;
import com.zentezo.livebase.common.utils.HttpRedirectUtils;
import com.zentezo.livebase.common.utils.StatusBarUtil;
import com.zentezo.livebase.common.views.SafeDialog;
import com.zentezo.livebase.webview.js.functions.CloseWebViewListner;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.IntentBuilder;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

public class LiveWebViewActivity extends JSWebViewActivity implements CloseWebViewListner {

    /**
     * Intent extra keys. intentFor writes them and onCreate reads them, so both sides must use
     * these constants.
     */
    public static final String IS_FULL = "isFull";
    public static final String IS_LIGHT = "isLight";
    public static final String URL = "url";
    public static final String URL_SHAREABLE = "url_shareable";
    public static final String TITLE = "title";
    /**
     * When true, the header's first right button appears once a title arrives, and the options
     * menu gains an open-in-browser entry.
     */
    protected boolean mUrlShareable;
    protected boolean mIsFull;
    protected Header mHeader;
    protected FrameLayout mRootLayout;
    protected boolean mIsLight;
    private String mTitle;

    private static final String WebViewTag = "WebView";

    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the layout is already chosen when the superclass's
        // onCreate executes. mWebView and the other inherited views are used only after that call
        // returns.
        setLayout(R.layout.lz_activity_webview);
        super.onCreate(savedInstanceState);

        // Missing extras default to false, and a missing title leaves mTitle null.
        mUrlShareable = getIntent().getBooleanExtra(URL_SHAREABLE, false);
        mIsFull = getIntent().getBooleanExtra(IS_FULL, false);
        mIsLight = getIntent().getBooleanExtra(IS_LIGHT, false);
        mTitle = getIntent().getStringExtra(TITLE);


        mRootLayout = findViewById(R.id.root_layout);
        mHeader = findViewById(R.id.header);
        mWebView.setWebChromeClient(new LWebChromeClient() {

            public void onReceivedTitle(LWebView view, String title) {
                super.onReceivedTitle(view, title);
                // The share button starts hidden (set below) and is shown only after a shareable
                // page reports a title.
                if (mUrlShareable) {
                    mHeader.setRightBtn1Shown();
                }
                mHeader.setTitle(title);
            }

            public void onProgressChanged(final LWebView view, int newProgress) {


                // Hides the failure layout once a load that has not failed passes 50 percent, so a
                // successful retry clears the error screen before it finishes.
                if (!isLoadingFail && newProgress > 50 && mLoadFailLayout.getVisibility() == View.VISIBLE) {
                    mLoadFailLayout.setVisibility(View.GONE);
                }

                // Below API 19, once loading reaches 100 and injection is on, the bridge's events
                // are triggered by a script call.
                if (newProgress == 100 && mIsInjectJs && android.os.Build.VERSION.SDK_INT < 19) {
                    if (mWebView != null) {
                        mWebView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                    }
                }

                if (newProgress >= 100) {
                    isReloadFinish = true;
                }
            }
        });

        mHeader.setTitle(mTitle);
        mHeader.setLeftButtonOnClickListener(v -> LiveWebViewActivity.this.finish());
        mHeader.setRightBtn1Hide();
        // In full mode the web view fills the root with no margins and the header floats over it.
        // The header sits 11 dp down, is transparent and has its title hidden, and the status bar
        // is made transparent.
        if (mIsFull) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            mWebView.setLayoutParams(params);
            FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerParams.setMargins(0, ViewUtils.dipToPx(11.0F), 0, 0);
            mHeader.setLayoutParams(headerParams);
            mHeader.setBackgroundColor(getResources().getColor(R.color.lz_transparent));
            mHeader.setisClickable(false);
            mHeader.getTitleView().setVisibility(View.GONE);
            StatusBarUtil.transparencyBar(this);
        } else {
            mHeader.setisClickable(true);
        }
        // A light theme pairs StatusBarDarkMode with white header icons through setTittleColor.
        // Otherwise StatusBarLightMode is paired with black icons.
        if (mIsLight) {
            StatusBarUtil.StatusBarDarkMode(this);
        } else {
            StatusBarUtil.StatusBarLightMode(this);
        }
        setTittleColor(mIsLight);


        mHeader.setRightButtonOnClickListener(v -> LiveWebViewActivity.this.showMoreOptionsDialog());
    }

    @Override
    public void onWebViewClosed() {
        finish();
    }

    /**
     * Builds a list dialog with Refresh and, for shareable pages only, Open in other browser. The
     * click handler matches the chosen item by its text rather than its position, so both the
     * one-item and two-item arrays work.
     */
    private void showMoreOptionsDialog() {
        String[] items;
        if (mUrlShareable) {
            items = new String[]{getString(R.string.lz_base_refresh), getString(R.string.lz_base_open_in_other_browser)};
        } else {
            items = new String[]{getString(R.string.lz_base_refresh)};
        }
        final String[] finalItems = items;
        SafeDialog safeDialog = new SafeDialog(this, CommonDialog.listDialog(this,
                getString(R.string.lz_base_browser_more_title),
                items, (dialog1, which) -> {
                    if (which < finalItems.length) {
                        if (getString(R.string.lz_base_refresh).equals(finalItems[which])) {
                            // Refresh reuses the load-failure view's click handler rather than
                            // reloading the page directly.
                            mLoadFaillTV.performClick();
                        } else if (getString(R.string.lz_base_open_in_other_browser).equals(finalItems[which])) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // If no activity can handle the view intent, startActivity throws, and
                            // the error is only logged.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Logz.tag(WebViewTag).e(e);
                            }
                        }
                    }
                }));
        safeDialog.show();
    }

    private void setTittleColor(boolean mTThemeColorState) {
        if (mTThemeColorState) {
            mHeader.setAllIconColor(getResources().getColor(R.color.lz_white));
        } else {
            mHeader.setAllIconColor(getResources().getColor(R.color.lz_black));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logz.tag(WebViewTag).i("WebViewActivity onDestroy");
        // Clearing the clients drops the anonymous chrome client, which holds a reference to this
        // activity, from the web view.
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
        }
    }

    /**
     * The private overloads fill every unset flag with false. They take the title before the
     * flags, while the public overloads take it last.
     */
    private static Intent intentFor(Context context, String url, String title) {
        return intentFor(context, url, false, false, false, title);
    }

    private static Intent intentFor(Context context, String url, String title, boolean mUrlShareable, boolean mIsFull) {
        return intentFor(context, url, mUrlShareable, mIsFull, false, title);
    }

    public static Intent intentFor(Context context, String url, boolean isUrlShareable, boolean isFull, boolean isLight, String title) {
        // The URL is rewritten by HttpRedirectUtils before it is stored, so the activity receives
        // the redirected form.
        url = HttpRedirectUtils.redirect(url);
        IntentBuilder builder = new IntentBuilder(context, LiveWebViewActivity.class);
        builder.withExtra(URL, url);
        builder.withExtra(URL_SHAREABLE, isUrlShareable);
        builder.withExtra(IS_FULL, isFull);
        builder.withExtra(IS_LIGHT, isLight);
        // TITLE is added only for a non-null title, so a null title never becomes an extra.
        if (title != null) {
            Logz.tag(WebViewTag).i("WebViewActivity intentFor >> title=" + title);
            builder.withExtra(TITLE, title);
        }
        return builder.build();
    }

    private static void start(Context context, String url, String title) {
        start(context, url, false, false, false, title);
    }

    private static void start(Context context, String url, String title, boolean urlShareable, boolean isFull) {
        start(context, url, urlShareable, isFull, false, title);
    }

    /**
     * Starts the activity from the given context with the intent built by intentFor.
     */
    public static void start(Context context, String url, boolean isUrlShareable, boolean isFull, boolean isLight, String title) {
        context.startActivity(intentFor(context, url, isUrlShareable, isFull, isLight, title));
    }

}
