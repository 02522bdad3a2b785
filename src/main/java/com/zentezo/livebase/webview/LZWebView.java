/*
 * Extends the progress web view with the LoadJavaScript contract and scroll reporting: both
 * script-loading methods run through evaluateJavascript, and each scroll change is forwarded as a
 * delta to the single registered callback.
 */
package com.zentezo.livebase.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.zentezo.livebase.webview.js.LoadJavaScript;
import com.tencent.smtt.sdk.ValueCallback;

public class LZWebView extends ProgressWebView implements LoadJavaScript {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public LZWebView(Context context) {
        super(context);
    }

    public LZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LZWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void loadJavaScriptString(String jsString, ValueCallback<String> resultCallback) {
        // With a null callback the result of the script is discarded.
        evaluateJavascript(jsString, resultCallback);
    }


    @Override
    public void loadJavaScriptString(String jsString) {
        loadJavaScriptString(jsString, null);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Forwards deltas, for example a top offset moving from 120 to 150 gives dy 30;
            // nothing is sent while no callback is set.
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    /**
     * Replaces any previous callback; passing null turns reporting off.
     */
    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Impl in the activity.
     */
    public static interface OnScrollChangedCallback {
        public void onScroll(int dx, int dy);
    }

}
