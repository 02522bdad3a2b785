/*
 * Runs phone-code registration and turns a successful registration into a login. registerInfo
 * clears the session id and key, then the inherited registration runs; end() receives the network
 * result, hides loading, and on success stores the new id and session key before asking
 * queryUserInfoCase for the profile, with this object as its listener. Either query callback fills
 * sessionUserInfo from the session, and loginAccount passes it to AppAccount. On failure it posts
 * an analytics event, reports onError to the client callback, and shows the server prompt or a
 * toast chosen by error code.
 */
package com.zentezo.live.sdk.login.cases;

import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.login.LoginController;
import com.zentezo.livebase.cobub.KeyValuePair;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.livebase.common.utils.SharePreferencesUtil;
import com.zentezo.livebase.events.LoadingEvent;
import com.dorvinia.lizhi.lzauthorize.bean.SessionUserInfo;
import com.dorvinia.lizhi.lzauthorize.bean.UserInfo;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitPhoneCodeRegister;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeRegisterScene;
import com.dorvinia.lizhi.lzauthorize.usecace.QueryUserInfoCase;
import com.dorvinia.lizhi.lzauthorize.usecace.RegisterUserCase;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机注册的case
 */
public final class PhoneRegisterCase
        extends RegisterUserCase
        implements QueryUserInfoCase.QueryUserInfoListener {

    /**
     * Owned by this case: its listener registration follows addListener and removeListener here,
     * and its result listener is set only while a post-registration query is pending.
     */
    private QueryUserInfoCase queryUserInfoCase;
    /**
     * Created on the first query callback and reused afterwards, with its id and session key
     * overwritten each time before login.
     */
    private SessionUserInfo sessionUserInfo;

    /**
     * 手机注册的case
     */
    public PhoneRegisterCase() {
        queryUserInfoCase = new QueryUserInfoCase();
    }

    /**
     * Registers both the inherited listeners and those of queryUserInfoCase, so callers need only
     * one call; removeListener undoes both.
     */
    @Override
    public final void addListener() {
        super.addListener();
        queryUserInfoCase.addListener();
    }

    @Override
    public final void removeListener() {
        super.removeListener();
        queryUserInfoCase.removeListener();
    }

    @Override
    public final void registerInfo(String nick, String phone, int sex, String identityCode) {
        // Clears the session first, so that until end() stores the new values the session carries
        // no id or key from before this registration.
        LzLiveSession.getInst().setSessionKey("");
        LzLiveSession.getInst().setLizhiId(0L);
        super.registerInfo(nick, phone, sex, identityCode);
    }

    /**
     * 处理服务返回的错误码
     *
     * @param scene  场景对象
     * @param errMsg dispatch处理自定义的处理结果
     */
    @Override
    public final void end(int what, int errCode, String errMsg, ITNetSceneBase scene) {
        Logz.tag("LzLive_").i(" RegisterUserCase errCode=" + errCode + ", errMsg=" + errMsg);
        Logz.tag("lzLoading").d("registerInfo post loading false");
        //注册结果返回取消loading
        EventBus.getDefault().post(new LoadingEvent(false));
        LzLiveSession.getInst().setIsLoginKitLoading(false);
        // The scene is cast to the phone-code register scene; its reqResp carries the server's
        // pbResp with the id, session key and any prompt.
        ITReqRespLKitPhoneCodeRegister reqResp = ((ITLKitPhoneCodeRegisterScene) scene).reqResp;
        if (errCode == 0) {
            // 注册成功，查询用户信息后登录
            long lizhiId = reqResp.getResponse().pbResp.getLizhiId();
            // The id is saved as a decimal string under LoginController.lizhiIdKey, e.g. 123456
            // becomes "123456".
            SharePreferencesUtil.put(LoginController.lizhiIdKey, "" + lizhiId);
            String sessionKey = reqResp.getResponse().pbResp.getSessionKey();
            // Both values must be in the session before the query, because onQueryUserInfoSuccess
            // and onQueryUserInfoFail read them back from it.
            LzLiveSession.getInst().setLizhiId(lizhiId);
            LzLiveSession.getInst().setSessionKey(sessionKey);
            Logz.tag("LzLive_").i("register successfully,query info now");

            Logz.tag("LzLive_").i("query auth userinfo now! lizhiId: " + lizhiId);
            // Listens only for this query; loginAccount clears the listener once either callback
            // has arrived.
            queryUserInfoCase.setListener(this);
            queryUserInfoCase.query(lizhiId);

        } else {
            // Failure is reported through the login result event, with result "0" and type
            // "register".
            List<KeyValuePair> list = new ArrayList<>();
            list.add(new KeyValuePair("registerType", "phone"));
            list.add(new KeyValuePair("result", "0"));
            list.add(new KeyValuePair("type", "register"));
            LZPostCobubUtils.postJsonEvent("EVENT_ACCOUNT_LOGIN_SUCCESS_RESULT", list);
            LzLiveClient.getDefault().mLzLiveCallback
                    .onError(errCode, "sdk注册失败");

            // A server prompt takes precedence; only when there is none is a local toast chosen.
            if (reqResp != null
                    && reqResp.getResponse() != null
                    && reqResp.getResponse().pbResp != null
                    && reqResp.getResponse().pbResp.hasPrompt()) {
                PromptUtil.getInstance().parsePrompt(reqResp.getResponse().pbResp.getPrompt());
            } else {
                //注册失败
                String toast;
                // Each listed code selects its own string resource; any other code, including
                // negative ones, falls back to the time-out message.
                switch (errCode) {
                    case 16:
                        toast = ApplicationContext.getContext().getString(R.string.lz_register_err_msg_nickname_registered);
                        break;
                    case 1:
                        toast = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_invalid_phone);
                        break;
                    case 2:
                        toast = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_invalid_identity_code);
                        break;
                    case 3:
                        toast = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_expired_identity_code);
                        break;
                    case 4:
                        toast = ApplicationContext.getContext().getString(R.string.lz_register_err_msg_appealing);
                        break;
                    case 5:
                        toast = ApplicationContext.getContext().getString(R.string.lz_register_err_msg_nick_error);
                        break;
                    case 6:
                        toast = ApplicationContext.getContext().getString(R.string.lz_register_err_msg_phone_registered);
                        break;
                    case 7:
                        toast = ApplicationContext.getContext().getString(R.string.lz_register_err_msg_nickname_format);
                        break;
                    default:
                        toast = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_time_out);
                        break;
                }

                ShowUtil.showToast(toast);
            }

        }
    }

    /**
     * Logs in even though the profile query failed, using only the id and session key held in the
     * session; the bind-phone preference is left as it was.
     */
    @Override
    public final void onQueryUserInfoFail() {
        //查询用户信息失败时，用会话中的lizhiId和sessionKey组成SessionUserInfo
        long lizhiId = LzLiveSession.getInst().getLizhiId();
        String sessionKey = LzLiveSession.getInst().getSessionKey();
        if (this.sessionUserInfo == null) {
            this.sessionUserInfo = new SessionUserInfo(sessionKey, lizhiId);
        } else {
            this.sessionUserInfo.setLizhiId(lizhiId);
            this.sessionUserInfo.setSessionKey(sessionKey);
        }

        //是否绑定手机号
        boolean phone = false;
        Logz.tag("LzLive_").i("register onQueryUserInfoFail phone=" + phone);
        loginAccount();
    }

    /**
     * Builds the login info from the session values plus the queried profile, and stores whether a
     * phone is bound under BindPhoneCase.bindPhoneKey before logging in.
     */
    @Override
    public final void onQueryUserInfoSuccess(UserInfo userInfo) {
        Logz.tag("LzLive_").i("register onQueryUserInfoSuccess");
        //查询用户信息成功的情况下，还需要sessionkey和lizhiId组成新的SessionUserInfo
        long lizhiId = LzLiveSession.getInst().getLizhiId();
        String sessionKey = LzLiveSession.getInst().getSessionKey();
        if (this.sessionUserInfo == null) {
            this.sessionUserInfo = new SessionUserInfo(sessionKey, lizhiId);
        } else {
            this.sessionUserInfo.setLizhiId(lizhiId);
            this.sessionUserInfo.setSessionKey(sessionKey);
        }
        this.sessionUserInfo.copy(userInfo);
        //是否绑定手机号
        boolean phone = userInfo.isBindPhone();
        SharePreferencesUtil.put(BindPhoneCase.bindPhoneKey, phone);
        Logz.tag("LzLive_").i("register onQueryUserInfoSuccess phone=" + phone);
        loginAccount();
    }

    /**
     * Detaches this case from queryUserInfoCase before handing sessionUserInfo to AppAccount, so a
     * later query result does not re-enter the login path.
     */
    private void loginAccount() {
        queryUserInfoCase.setListener(null);
        AppAccount.getInstance().doOnLogin(this.sessionUserInfo);
    }

}
