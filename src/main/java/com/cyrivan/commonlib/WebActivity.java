/*
 * Shows a URL in an in-app WebView. goToHere packs the "url" and optional "title" extras into an
 * Intent, and onCreate configures the view and loads that URL. Link clicks stay inside the same
 * WebView, and a progress bar tracks loading. The header shows the passed title or, if there is
 * none, the page's own title. Tapping tvLeft closes the page.
 */
package com.cyrivan.commonlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

public class WebActivity extends NetActivity implements View.OnClickListener
{
    /**
     * Kept as a field because onReceivedTitle reads it later to decide whether the page title may
     * replace it.
     */
    private String mTitleStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mTitleStr = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_web);
        WebView webView = (WebView) findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.tvProgressBar);
        final TextView tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is enabled, while file-scheme access is disabled, including access from file
        // URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (!TextUtils.isEmpty(mTitleStr))
        {
            tvPageTitle.setText(mTitleStr);
        }
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL in this view and returning true keeps navigation inside the
                // activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // For example, a progress of 40 shows the bar at 40, and 100 hides it until the
                // next load reports less.
                if (newProgress == 100)
                {
                    progressBar.setVisibility(View.GONE);
                }
                else
                {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(mTitleStr))
                {
                    tvPageTitle.setText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public static void goToHere(Context context, String url)
    {
        goToHere(context, url, null);
    }

    public static void goToHere(Context context, String url, String title)
    {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        // A null title is left out, so onCreate finds no title and falls back to the page title.
        if (title != null)
        {
            intent.putExtra("title", title);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        finish();
    }
}
