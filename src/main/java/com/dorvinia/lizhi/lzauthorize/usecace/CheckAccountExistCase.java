/*
 * Asks the server whether a phone number already has an account and turns the reply's rcode into
 * one of four listener callbacks. check stores the listener and sends the scene; replies arrive in
 * end, which runs only after addListener registers this object under 8711. removeListener both
 * unregisters and drops the listener, so later replies are only logged.
 */
package com.dorvinia.lizhi.lzauthorize.usecace;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.R;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitCheckAccountExistScene;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class CheckAccountExistCase implements ITNetSceneEnd {
    private CheckAccountExistListener listener;

    /**
     * 检查账号是否存在
     * 0=不存在,1=存在,2=格式错误,3=当前账号进行了申诉
     * @param prefix
     * @param phone
     */
    public void check(String prefix, String phone,CheckAccountExistListener listener) {
        // One listener slot: a second check before the first reply arrives sends both replies to
        // the newer listener.
        this.listener = listener;
        ITLKitCheckAccountExistScene scene = new ITLKitCheckAccountExistScene(prefix,phone);
        LZNetCore.getNetSceneQueue().send(scene);
    }

    public void addListener() {
        LZNetCore.getNetSceneQueue().addNetSceneEndListener(8711, this);
    }

    public void removeListener() {
        LZNetCore.getNetSceneQueue().removeNetSceneEndListener(8711, this);
        listener = null;
    }
    @Override
    public void end(int errType, int errCode, String errMsg, ITNetSceneBase base) {
        Ln.d("LzLive_LZAuthorize CheckAccountExistListener errCode=%d, errMsg=%s", errCode, errMsg);
        // Null before any check or after removeListener, so such replies are only logged.
        if (listener == null) {
            return;
        }

        if (ShowUtil.isSceneSuccess(errType, errCode)) {
            // The cast assumes every 8711 answer reaching this object is an
            // ITLKitCheckAccountExistScene.
            LKitPassport.ResponseLKitCheckAccountExist response = ((ITLKitCheckAccountExistScene) base).reqResp.getResponse().pbResp;
            // A missing response or rcode, like any rcode outside 0 to 3, produces no callback at
            // all.
            if(response!=null&&response.hasRcode()) {
                switch (response.getRcode()) {
                    case 0:
                        //不存在
                        listener.onCheckAccountNotExist();
                        break;
                    case 1:
                        //存在
                        listener.onCheckAccountExist();
                        break;
                    case 2:
                    case 3:
                        //格式错误或账号申诉中
                        listener.onCheckAccountExistFail(response.getRcode(),getMsgByCode(response.getRcode()));
                        break;
                    default:
                        break;
                }
            }

        } else {
            // Transport or scene failure: the raw error triple goes to the listener unchanged.
            listener.onConnectionError(errType,errCode,errMsg);
        }
    }

    /**
     * From end only 2 and 3 arrive here; other values fall back to the time-out text.
     */
    private String getMsgByCode(int rcode) {
        switch (rcode){
            case 2:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_account_format_error);
            case 3:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_account_appeal);
            default:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_time_out);
        }
    }

    public interface CheckAccountExistListener {
        void onCheckAccountExist();
        void onCheckAccountNotExist();
        void onCheckAccountExistFail(int code,String msg);
        void onConnectionError(int errType, int errCode, String errMsg);
    }

}
