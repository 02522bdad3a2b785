/*
 * Reports the web view's size and the area left above a fixed-height panel. invoke requires a
 * context and a web view, then calls getDisplayInfoJson. That method measures the view into the
 * fields and builds {"webviewSize":{h,w},"emptyFrame":{x,y,w,h},"status":"success"}. Of the
 * measured fields, only width and height reach the JSON; the edges are only logged.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.webview.js.JSFunction;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取webView可视区域信息
 */
public class GetWebDisplayInfoFunction extends JSFunction {
    private static final String JsFunctionTag = "JSFunction";
    /**
     * webview 的尺寸 left，top ,right,bottom参数
     */
    private int mWebViewLeft;
    private int mWebViewTop;
    private int mWebViewRight;
    private int mWebViewBottom;
    private int mWebViewHeight;
    private int mWebViewWidth;

    public GetWebDisplayInfoFunction() {
    }

    /**
     * 根据webView，获取webView displayInfo
     */
    public String getDisplayInfoJson(LWebView webView) throws JSONException {

        JSONObject object = new JSONObject();
        JSONObject webViewSize = new JSONObject();
        getWebViewPositionInfo(webView);
        webViewSize.put("h", mWebViewHeight);
        webViewSize.put("w", mWebViewWidth);
        object.put("webviewSize", webViewSize);
        Ln.d("hwl getDisplayInfoJson webviewSize %s" + object.toString());
        JSONObject emptyFrame = new JSONObject();
        // Panel height is 200 dp converted to pixels, e.g. 600 px on a display with density 3.0.
        int panelHeight = getPanalHeight(webView);
        // y is the panel height and h the remainder: a 1920 px tall view with a 600 px panel gives
        // y 600 and h 1320, and a view shorter than the panel gives a negative h.
        emptyFrame.put("y", panelHeight);
        emptyFrame.put("x", 0);
        //panel 的width 与webView一致
        emptyFrame.put("w", mWebViewWidth);
        //panel 的 height等于webViewHeigt - 输入面板高度
        emptyFrame.put("h", mWebViewHeight - panelHeight);
        object.put("emptyFrame", emptyFrame);
        Ln.d("hwl getDisplayInfoJson webviewSize %s" + object.toString());
        object.put("status", "success");
        return object.toString();
    }

    /**
     * 获取webview的size 和（left，top ,right,bottom）参数
     */
    private void getWebViewPositionInfo(LWebView webView) {
        // With a null view the fields keep their earlier values, zero on a new instance.
        if (webView == null) {
            Ln.d("hwl getWebViewPositionInfo ,webViewContner is null");
            return;
        }
        // These are laid-out sizes; a view not yet laid out reports 0 for both.
        mWebViewHeight = webView.getHeight();
        mWebViewWidth = webView.getWidth();
        Ln.d("hwl getWebViewPositionInfo , width=%s,height=%s", mWebViewWidth, mWebViewHeight);
        mWebViewLeft = webView.getLeft();
        mWebViewRight = webView.getRight();
        mWebViewTop = webView.getTop();
        mWebViewBottom = webView.getBottom();
        Ln.d("hwl getWebViewPositionInfo , left=%s,right=%s,top=%s,bottom=%s",
                mWebViewLeft,
                mWebViewRight,
                mWebViewTop,
                mWebViewBottom);

    }

    private int getPanalHeight(LWebView webView) {
        return ViewUtils.dipToPx(webView.getContext(), 200.0F);
    }

    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {
        // Without both a context and a view a failed status is sent and nothing is measured.
        if (activity != null && webView != null) {
            String displayInfoJson = getDisplayInfoJson(webView);
            if (TextUtils.isNullOrEmpty(displayInfoJson)) {
                callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
            } else {
                Logz.tag(JsFunctionTag).i("GetWebDisplayInfoFunction >> invoke displayInfoJson=" + displayInfoJson);
                callOnFunctionResultInvokedListener(displayInfoJson);
            }

        } else {
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
        }

    }
}
