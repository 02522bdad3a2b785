/*
 * Checks a phone number and its identity code with the server and reports the outcome to one
 * listener. check stores the listener and sends the request; end() later chooses between
 * onVerifyCodeSuccess and onVerifyCodeFail. addListener has to be called before check so that
 * end() is reached, and removeListener both unregisters and drops the listener.
 */
package com.dorvinia.lizhi.lzauthorize.usecace;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.R;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitVerifyPhoneCodeScene;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * 验证 手机号和验证码
 */
public class VerifyPhoneCodeCase implements ITNetSceneEnd {

    public interface VerifyPhoneCodeListener {
        void onVerifyCodeSuccess();

        void onVerifyCodeFail(int errCode, String errMsg);
    }

    /**
     * One field serves all requests: each call to check replaces it, so results of an earlier
     * check go to the latest listener.
     */
    private VerifyPhoneCodeListener listener;

    public void check(String ticket, String phoneIdentifyCode, String phoneNumber, VerifyPhoneCodeListener listener) {
        this.listener = listener;
        ITLKitVerifyPhoneCodeScene scene = new ITLKitVerifyPhoneCodeScene(ticket, phoneIdentifyCode, phoneNumber);
        LZNetCore.getNetSceneQueue().send(scene);
    }

    public void addListener() {
        LZNetCore.getNetSceneQueue().addNetSceneEndListener(8712, this);
    }

    public void removeListener() {
        LZNetCore.getNetSceneQueue().removeNetSceneEndListener(8712, this);
        listener = null;
    }

    @Override
    public void end(int sceneType, int errCode, String errMsg, ITNetSceneBase sceneBase) {
        Ln.d("LzLive_LZAuthorize CheckAccountExistListener errCode=%d, errMsg=%s", errCode, errMsg);

        if (listener == null) {
            return;
        }

        if (ShowUtil.isSceneSuccess(sceneType, errCode)) {
            LKitPassport.ResponseLKitVerifyPhoneCode response = ((ITLKitVerifyPhoneCodeScene) sceneBase).reqResp.getResponse().pbResp;
            // A null response or one without rcode produces no callback at all.
            if (response != null && response.hasRcode()) {
                if (response.getRcode() == 0) {
                    listener.onVerifyCodeSuccess();
                } else {
                    // errCode here is the transport code that passed isSceneSuccess, while the
                    // message comes from the server rcode.
                    listener.onVerifyCodeFail(errCode, getMsgByCode(response.getRcode()));
                }
            }
        } else {
            // Scene failures pass the transport errCode and errMsg through unchanged.
            listener.onVerifyCodeFail(errCode, errMsg);
        }
    }

    /**
     * Maps rcode 1, 2 and 3 to their own string resources; any other code, for example 4, gets
     * component_oauth_err_msg_time_out.
     */
    private String getMsgByCode(int code) {
        String errMsg;
        switch (code) {
            case 1:
                errMsg = ApplicationContext.getContext().getString(R.string.component_verify_code_err_msg_error);
                break;
            case 2:
                errMsg = ApplicationContext.getContext().getString(R.string.component_verify_code_err_msg_expire);
                break;
            case 3:
                errMsg = ApplicationContext.getContext().getString(R.string.component_verify_code_err_msg_busy);
                break;
            default:
                errMsg = ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_time_out);
                break;
        }
        return errMsg;
    }
}
