/*
 * Shows a web page and a title taken from the `url` and `title` intent extras, and fails at
 * creation when `url` is null or empty. The close and reload buttons call `finish` and
 * `webView.reload`. On destroy the WebView's child views are removed before it is destroyed.
 */
package com.dorvinia.lizhi.lzauthorize;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class WebActivity extends Activity {
    public final static String TAG = "WebActivity";
    private WebView webView;
    private TextView titleTxv;
    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_oauth_activity_web);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url can't be null !");
        }
        Ln.i(TAG + " uri:" + url);
        initView();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.pay_web_view);
        titleTxv = (TextView) findViewById(R.id.pay_web_title);
        // The page starts loading as soon as the views are bound, and a null `title` leaves the
        // header empty.
        webView.loadUrl(url);
        titleTxv.setText(title);
    }

    public void close(View view) {
        finish();
    }

    public void flush(View view) {
        webView.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are detached before `destroy`, after the activity's own teardown has run.
        webView.removeAllViews();
        webView.destroy();
    }
}
