/*
 * Supplies a verification token for the web view's current URL. invoke rejects calls without a web
 * view, a BaseActivity context or a session. It then answers either from the token stored on the
 * web view for that URL or by sending an ITH5VerifyParamsScene through the shared net scene queue.
 * This object is also the queue's end listener: end() reads the token, stores it on the web view,
 * answers, and clears the pending scene.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.CylaVikCore;
import com.zentezo.livebase.common.models.network.scenes.ITH5VerifyParamsScene;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.msgcenter.view.BaseActivity;
import com.zentezo.livebase.webview.js.JSFunction;
import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenFunction extends JSFunction implements ITNetSceneEnd {

    private static final String JsFunctionTag = "JSFunction";
    /**
     * Request in flight, or null; end() matches finished scenes against it by identity, so only
     * the latest request is answered.
     */
    private ITH5VerifyParamsScene mH5ParamsScene;
    private LWebView mLWebView = null;

    @Override
    public void invoke(Context activity, LWebView webView, JSONObject params) throws JSONException {
        if (webView == null || !(activity instanceof BaseActivity) || !LzSession.getSession().hasSession()) {
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
            Ln.d("getToken fail");
            return;
        }
        mLWebView = webView;
        final String url = webView.getUrl();
        if (!TextUtils.isNullOrEmpty(url)) {
            // Refresh is the default; only an explicit "needRefresh": false allows the stored
            // token, and a value getBoolean cannot read as a boolean throws JSONException.
            boolean needRefresh = true;
            if (params.has("needRefresh")) {
                needRefresh = params.getBoolean("needRefresh");
            }
            String token = null;
            if (!needRefresh) {
                token = webView.getLizhiToken(url);
            }
            // Example: needRefresh false with a stored token answers from the cache; needRefresh
            // false with none stored, or needRefresh true, goes to the network.
            if (needRefresh || TextUtils.isNullOrEmpty(token)) {
                sendRequestH5ParamsScene(url);
                Logz.tag(JsFunctionTag).i("GetTokenFunction >> sendRequestH5ParamsScene url=" + url);
            } else {
                Logz.tag(JsFunctionTag).i("GetTokenFunction >> getToken from cache");
                callOnFunctionResultInvokedListener(getTokenJson(token));
            }

        } else {
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
        }
    }

    /**
     * 发送获取H5验证参数的网络请求
     */
    private void sendRequestH5ParamsScene(String url) {
        // An earlier request still pending is cancelled and replaced before the new one is sent.
        if (mH5ParamsScene != null) {
            CylaVikCore.getNetSceneQueue().cancel(mH5ParamsScene);
        }
        mH5ParamsScene = new ITH5VerifyParamsScene(url);
        // Registered for id 8307 on each send and removed in end() once the matching scene
        // finishes.
        CylaVikCore.getNetSceneQueue().addNetSceneEndListener(8307, this);
        CylaVikCore.getNetSceneQueue().send(mH5ParamsScene);
    }

    private String getTokenJson(String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", "success");
            object.put("token", token);
            return object.toString();
        } catch (JSONException e) {
            Ln.e(e);
        }
        return "";
    }

    @Override
    public void end(int errType, int errCode, String errMsg, ITNetSceneBase scene) {
        // Scenes other than the current request are ignored and leave the listener registered.
        if (scene == null) {
            return;
        }
        if (scene == mH5ParamsScene) {
            CylaVikCore.getNetSceneQueue().removeNetSceneEndListener(8307, this);
            String token = null;
            // A token is accepted only when the scene succeeded, the response exists, its rcode is
            // 0 and it carries a token; anything else answers failed.
            if (LiveUtils.isSceneSuccess(errType, errCode) && null != mH5ParamsScene) {
                LiZhiLiveBase.ResponseH5VerifyParams pbResp = mH5ParamsScene.reqResp.getResponse().pbResp;
                if (null != pbResp && pbResp.getRcode() == 0 && pbResp.hasToken()) {
                    token = pbResp.getToken();
                }
            }
            if (!TextUtils.isNullOrEmpty(token)) {
                if (mLWebView != null) {
                    // Stored under the URL the request was built with, which invoke reads back
                    // when needRefresh is false.
                    mLWebView.saveLizhiToken(mH5ParamsScene.getUrl(), token);
                }
                Logz.tag(JsFunctionTag).i("GetTokenFunction >> getToken success");
                callOnFunctionResultInvokedListener(getTokenJson(token));
            } else {
                callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
            }
            mH5ParamsScene = null;
        }
    }
}
