/*
 * Sends a phone-plus-code login and routes the server's answer: success hands a session back to
 * the calling activity, an unregistered number opens a registration screen, and other results show
 * an error toast. login gathers phone and code from the view and sends a scene under 8707,
 * remembering that scene so end can ignore answers to other senders. addListener must run before
 * the reply arrives, since end is only called while this object is registered; the optional auth
 * listener of LZAuthorize is told about success and failure.
 */
package com.dorvinia.lizhi.lzauthorize.usecace;

import android.app.Activity;
import android.content.Intent;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.LZAuthorize;
import com.dorvinia.lizhi.lzauthorize.R;
import com.dorvinia.lizhi.lzauthorize.bean.AuthReType;
import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;
import com.dorvinia.lizhi.lzauthorize.contract.PhoneIdentityContract;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeLoginScene;
import com.dorvinia.lizhi.lzauthorize.utils.ActivityHelper;
import com.dorvinia.lizhi.lzauthorize.utils.PhoneUtil;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * 提交登录信息
 */

public class IdentityCodeLoginCase implements ITNetSceneEnd {
    /**
     * Sent as the client field of every login scene built here.
     */
    private static final int PLATFORM_ANDROID = 0;
    private Activity activity;
    private PhoneIdentityContract.View view;

    private String lang;
    private String phone;
    private String code;
    private String smId;
    private int network;
    private BindPlatformInfo bindPlatformInfo;
    /**
     * The last scene sent; end handles only an answer whose scene is this exact object, so an
     * older in-flight login is ignored.
     */
    private ITNetSceneBase scene;

    public IdentityCodeLoginCase() {
    }

    public IdentityCodeLoginCase(Activity activity) {
        this.activity = activity;
    }

    public IdentityCodeLoginCase(Activity activity, PhoneIdentityContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Plain phone login: empty lang, network 20 and no bound platform, so an unregistered number
     * leads to the register screen.
     */
    public void login() {
        login("", 20, null);
    }

    /**
     * Inputs are kept in fields because end needs phone, code, lang, network and bindPlatformInfo
     * to choose the next screen.
     */
    public void login(String lang, int network, BindPlatformInfo bindPlatformInfo) {
        // The dialog opens before sending and is closed in end once the matching answer arrives.
        ShowUtil.showProgressDialog(activity);
        // With no view, the previous phone and code fields are reused, null if never set.
        if (view != null) {
            // The phone sent is built from the view's prefix and number by PhoneUtil.linkPhone.
            phone = PhoneUtil.linkPhone(view.getPhoneCode(), view.getPhoneNumber());
            code = view.getIdentityCode();
        }
        smId = LZAuthorize.getSmId();
        this.bindPlatformInfo = bindPlatformInfo;
        this.lang=lang;
        this.network=network;

        // Bound-platform data is converted to its protobuf struct only when present; null means no
        // third-party binding.
        LKitPassport.StructLKitBindPlatform structLKitBindPlatform = null;
        if (bindPlatformInfo != null) {
            structLKitBindPlatform = bindPlatformInfo.copyToStructLKitBindPlatform();
        }
        login(lang, phone, code, smId, PLATFORM_ANDROID, network, structLKitBindPlatform);

    }

    /**
     * Whatever client is passed, the scene is built with PLATFORM_ANDROID; the new scene replaces
     * the remembered one before it is queued.
     */
    public void login(String lang, String phone, String code, String smId, int client, int network, LKitPassport.StructLKitBindPlatform platform) {
        scene = new ITLKitPhoneCodeLoginScene(lang, phone, code, smId, PLATFORM_ANDROID, network, platform);
        LZNetCore.getNetSceneQueue().send(scene);
    }

    public void addListener() {
        LZNetCore.getNetSceneQueue().addNetSceneEndListener(8707, this);
    }

    public void removeListener() {
        LZNetCore.getNetSceneQueue().removeNetSceneEndListener(8707, this);
    }


    @Override
    public void end(int errType, int errCode, String errMsg, ITNetSceneBase base) {
        Ln.d("LzLive_LZAuthorize IdentityCodeLoginCase errCode=%d, errMsg=%s", errCode, errMsg);
        // every login case of 8707 hears each answer: only the one that sent it acts on it
        if (base != scene) {
            return;
        }
        ShowUtil.hideProgressDialog();
        // Scene-level success still needs an rcode check: 0 logs in, 4 means an unregistered
        // number, anything else fails.
        if (ShowUtil.isSceneSuccess(errType, errCode)) {
            LKitPassport.ResponseLKitLogin response = ((ITLKitPhoneCodeLoginScene) base).reqResp.getResponse().pbResp;
            int rcode = response.getRcode();
            if(rcode==0) {
                // The session key and id travel back to the caller through the result Intent
                // before the activity closes.
                Intent data = new Intent();
                data.putExtra("sessionKey",response.getSessionKey());
                data.putExtra("lizhiId",response.getLizhiId());
                if(LZAuthorize.getInstance().getlKitAuthListener()!=null){
                    LZAuthorize.getInstance().getlKitAuthListener().authLoginResult(AuthReType.LoginState.TYPE_USER_LOGIN_SUCCESS);
                }
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }else if(rcode==4){
                //该手机号未注册
                if(bindPlatformInfo==null) {
                    //进入补全注册信息页面
                    ActivityHelper.gotoRegisterActivity(activity, phone, code,183);
                }else {
                    //进入三方登录获取手机或者补充账号信息页面
                    ActivityHelper.gotoPhoneIdentificationActivity(lang,network,bindPlatformInfo,activity, 183);
                }
            }else {
                if(LZAuthorize.getInstance().getlKitAuthListener()!=null){
                    LZAuthorize.getInstance().getlKitAuthListener().authLoginResult(AuthReType.LoginState.TYPE_USER_LOGIN_FAIL);
                }
                // A non-empty server prompt wins over the local text from getMsgByCode.
                if(response.hasPrompt()&&response.getPrompt().hasMsg()&&!response.getPrompt().getMsg().isEmpty()){
                    ShowUtil.showToast(response.getPrompt().getMsg());
                }else {
                    ShowUtil.showToast(getMsgByCode(rcode));
                }
            }

        } else {
            // Any transport or scene failure gets one fixed message, whatever errCode says.
            if(LZAuthorize.getInstance().getlKitAuthListener()!=null){
                LZAuthorize.getInstance().getlKitAuthListener().authLoginResult(AuthReType.LoginState.TYPE_USER_LOGIN_FAIL);
            }
            ShowUtil.showToast(ApplicationContext.getContext().getString(R.string.component_oauth_tips_account_exist_fail));
        }
    }

    /**
     * Local fallbacks for failed logins; for example rcode 2 gives the invalid-code text, while an
     * unlisted rcode such as 5 gives the time-out text.
     */
    private String getMsgByCode(int rcode) {
        switch (rcode){
            case 1:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_invalid_phone);
            case 2:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_invalid_identity_code);
            case 3:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_expired_identity_code);
            case 22:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_third_server_connect_fail);
            case 6:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_incorrect_third_infomation);
            default:
                return ApplicationContext.getContext().getString(R.string.component_oauth_err_msg_time_out);
        }
    }

}
