/*
 * Verifies a page signature with the server, then grants or revokes a webview permission based on
 * the reply. invoke reads sign and extraData, remembers the webview, sends an ITH5SignVerifyScene
 * on the shared net scene queue and answers the page straight away. The verdict arrives later
 * through end, which is registered as the queue's end listener for code 8304. end applies the
 * verdict to the webview and fires a verifySignFinish JS event. The two fields link these calls
 * and hold only the latest request and webview.
 */
package com.zentezo.livebase.webview.js.functions;

import android.content.Context;

import com.zentezo.livebase.CylaVikCore;
import com.zentezo.livebase.common.models.network.scenes.ITH5SignVerifyScene;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.webview.js.JSFunction;
import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestVerifySignFunction extends JSFunction implements ITNetSceneEnd {

    private final static String JsFunctionTag = "JSFunction";
    /**
     * Request in flight; end matches replies against it by identity and clears it once handled.
     */
    private ITH5SignVerifyScene mH5VerifySignScene;
    private LWebView mLWebView;

    @Override
    public void invoke(Context context, LWebView lWebView, JSONObject params) throws JSONException {

        if(lWebView != null) {

            String sign = "";
            if (params.has("sign")) {
                sign = params.getString("sign");
            }

            String extraData = "";
            if (params.has("extraData")) {
                extraData = params.getString("extraData");
            }

            mLWebView = lWebView;

            String url = lWebView.getUrl();

            Logz.tag("JSFunction").i("RequestVerifySignFunction >> invoke url=" + url);
            // If either value is missing, the call fails at once: no request is sent and no
            // verifySignFinish event follows.
            if(TextUtils.isNullOrEmpty(sign) || TextUtils.isNullOrEmpty(url)) {
                callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
            } else {
                // Only one request is kept: a newer call cancels the older one, and if the older
                // one still ends, the identity check in end ignores it.
                if (mH5VerifySignScene != null) {
                    CylaVikCore.getNetSceneQueue().cancel(mH5VerifySignScene);
                }
                CylaVikCore.getNetSceneQueue().addNetSceneEndListener(8304, this);
                mH5VerifySignScene = new ITH5SignVerifyScene(sign, url, lWebView.getUdId(), extraData);
                Logz.tag("JSFunction").i("RequestVerifySignFunction >> ITH5SignVerifyScene sign=" + sign
                        + ", url=" + url + ", udid=" + lWebView.getUdId() + ", extraData=" + extraData);
                CylaVikCore.getNetSceneQueue().send(mH5VerifySignScene);
                // This success only means the request was queued; the page learns the verdict from
                // the verifySignFinish event.
                callOnFunctionResultInvokedListener("{\"status\":\"success\"}");
            }


        } else {
            callOnFunctionResultInvokedListener("{\"status\":\"failed\"}");
        }


    }

    @Override
    public void end(int errType, int errCode, String errMsg, ITNetSceneBase scene) {

        if (scene == null) {
            return;
        }

        // The listener is keyed on code 8304, so other scenes with that code also arrive here;
        // only the current request is handled.
        if (scene == mH5VerifySignScene) {

            boolean success = false;

            // The listener is removed before the result is read, so it stays off until the next
            // invoke registers it again.
            CylaVikCore.getNetSceneQueue().removeNetSceneEndListener(8304, this);

            if (LiveUtils.isSceneSuccess(errType, errCode)) {
                LiZhiLiveBase.ResponseH5SignVerify responseVerifySign =
                        ((ITH5SignVerifyScene) scene).reqResp.getResponse().pbResp;

                if (responseVerifySign != null) {
                    Logz.tag("JSFunction").i("ITH5SignVerifyScene >> ITRequestH5VerifySignScene rcode=" + responseVerifySign.getRcode());
                    // Success needs all three: a scene success, a non-null response body and rcode
                    // 0; a scene success with rcode 1 still revokes.
                    if (responseVerifySign.getRcode() == 0) {
                        success = true;
                    }
                }
            }

            LWebView receiver = mLWebView;

            if (null != receiver) {
                if (success) {
                    Logz.tag("JSFunction").i("RequestVerifySignFunction >> saveLizhiPermission url=" + mH5VerifySignScene.getUrl());
                    // The URL comes from the scene, captured at invoke time, not from the
                    // webview's current URL.
                    receiver.saveLizhiPermission(mH5VerifySignScene.getUrl());
                } else {
                    Logz.tag("JSFunction").i("RequestVerifySignFunction >> removeLizhiPermission url=" + mH5VerifySignScene.getUrl());
                    receiver.removeLizhiPermission(mH5VerifySignScene.getUrl());
                }
            }

            triggerVerifySignFinish(success);

            // Cleared last because the permission calls above still read the scene's URL.
            mH5VerifySignScene = null;
        }
    }

    private void triggerVerifySignFinish(boolean result) {
        LWebView receiver = mLWebView;
        if(receiver!=null) {
            String status = "{\"status\":\"" + (result ? "success" : "failed") + "\"}";
            receiver.triggerJsEvent("verifySignFinish", status);
        }
    }
}
