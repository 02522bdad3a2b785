/*
 * Phone-code login built on IdentityCodeLoginCase. end receives the login scene result and always
 * clears the loading flag and the loading event first. On success it stores the id and session key
 * in LzLiveSession and preferences, then queries user info. Either query callback builds or
 * refreshes a SessionUserInfo from the session, records the bind-phone flag and passes the user to
 * AppAccount.doOnLogin. Error code 4 either asks the host to log in or resets the openId,
 * depending on the auto-login-without-register flag, and every call to end resets that flag.
 */
package com.zentezo.live.sdk.login.cases;

import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.login.LoginController;
import com.zentezo.live.sdk.login.component.LoginAndRegisterComponent;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.livebase.common.utils.SharePreferencesUtil;
import com.zentezo.livebase.events.LoadingEvent;
import com.dorvinia.lizhi.lzauthorize.bean.SessionUserInfo;
import com.dorvinia.lizhi.lzauthorize.bean.UserInfo;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitPhoneCodeLogin;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeLoginScene;
import com.dorvinia.lizhi.lzauthorize.usecace.IdentityCodeLoginCase;
import com.dorvinia.lizhi.lzauthorize.usecace.QueryUserInfoCase;
import com.dorvinia.lizhi.lzauthorize.utils.PhoneUtil;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import org.greenrobot.eventbus.EventBus;

public final class PhoneCodeLoginCase extends IdentityCodeLoginCase implements QueryUserInfoCase.QueryUserInfoListener {
    private String phone;
    private String identityCode;
    private SessionUserInfo sessionUser;
    private QueryUserInfoCase queryCase = new QueryUserInfoCase();

    /**
     * Attaches the base login listener and the user-info query listener together; removeListener
     * detaches both.
     */
    @Override
    public void addListener() {
        super.addListener();
        queryCase.addListener();
    }

    @Override
    public void removeListener() {
        super.removeListener();
        queryCase.removeListener();
    }

    @Override
    public final void login() {
        phone = PhoneUtil.linkPhone(
                ((LoginAndRegisterComponent.IView)null).getPhoneCode(),
                ((LoginAndRegisterComponent.IView)null).getPhoneNumber()
        );
        identityCode = ((LoginAndRegisterComponent.IView) null).getIdentityCode();

        // The session key and id are cleared before the base login, so a failed attempt leaves an
        // empty key and id 0 rather than the previous account's values.
        LzLiveSession.getInst().setSessionKey("");
        LzLiveSession.getInst().setLizhiId(0L);
        super.login();
    }

    @Override
    public final void end(int errType, int errCode, String errMsg, ITNetSceneBase scene) {
        Logz.tag("LzLive_").e("LZAuthorize IdentityCodeLoginCase errType=" + errType + ", errCode=" + errCode + ", errMsg=" + errMsg);
        Logz.tag("lzLoading").d("login post loading false");
        // The loading state is cleared before any branching, so every outcome, success or failure,
        // unblocks the next login-kit request.
        EventBus.getDefault().post(new LoadingEvent(false));
        LzLiveSession.getInst().setIsLoginKitLoading(false);
        ShowUtil.hideProgressDialog();

        // The cast requires the finished scene to be an ITLKitPhoneCodeLoginScene.
        ITReqRespLKitPhoneCodeLogin net = ((ITLKitPhoneCodeLoginScene) scene).reqResp;

        if (errCode == 0) {
            long lizhiId = net.getResponse().pbResp.getLizhiId();
            String sessionKey = net.getResponse().pbResp.getSessionKey();
            LzLiveSession.getInst().setLizhiId(lizhiId);
            LzLiveSession.getInst().setSessionKey(sessionKey);
            // The id is stored as a decimal string, for example 123 as "123", which BindPhoneCase
            // later parses back with Long.valueOf.
            SharePreferencesUtil.put(LoginController.lizhiIdKey, "" + lizhiId);
            Logz.tag("LzLive_").i("login successfully,query info now");

            Logz.tag("LzLive_").i("query auth userinfo now! lizhiId: " + lizhiId);
            // The listener is set again before each query, because finishLogin sets it to null
            // once a query result has been handled.
            queryCase.setListener(this);
            queryCase.query(lizhiId);
        } else if (errCode == 4) {
            if (!LzLiveSession.getInst().isAutoLoginNoRegister()) {
                LzLiveClient.getDefault().mLzLiveCallback.onNeedLogin(true);
            } else {
                // 重置openid
                LzLiveSession.getInst().setOpenId("-1");
            }
        } else {
            String errTips;

            Logz.tag("lzLiveErr").e("login errType=" + errType + ",errCode=" + errCode + ",errMsg=" + errMsg);

            // Each link of the response is checked for null, and a server prompt, when present,
            // replaces the local error toast.
            if (net != null && net.getResponse() != null && net.getResponse().pbResp != null && net.getResponse().pbResp.hasPrompt()) {
                Logz.tag("lzLiveErr").e("login hasPrompt");
                PromptUtil.getInstance().parsePrompt(net.getResponse().pbResp.getPrompt());
            } else {
                // Codes 1, 2, 3 and 5 have their own messages; any other code, including
                // negatives, shows the timeout message.
                switch (errCode) {
                    case 1:
                        errTips = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_invalid_phone);
                        break;
                    case 2:
                        errTips = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_invalid_identity_code);
                        break;
                    case 3:
                        errTips = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_expired_identity_code);
                        break;
                    case 5:
                        errTips = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_banned_identity_code);
                        break;
                    default:
                        errTips = ApplicationContext.getContext().getString(R.string.lz_login_err_msg_time_out);
                        break;
                }

                Logz.tag("lzLiveErr").e("login showToast msg=" + errTips);
                ShowUtil.showToast(errTips);
            }

            // An analytics event with result "0" is posted for every failure except code 4.
            LZPostCobubUtils.postFieldEvent("EVENT_ACCOUNT_REGISTER_NEXT_RESULT", "result", "0");
        }

        // The auto-login flag is reset after every outcome, so it applies to one login attempt
        // only.
        LzLiveSession.getInst().setAutoLoginNoRegister(false);
    }

    @Override
    public final void onQueryUserInfoFail() {
        // The session user is created on first use from the session values that end just stored,
        // and later logins refresh the same object. On this path it carries no profile data and
        // the bind flag is recorded as false.
        if (sessionUser == null) {
            sessionUser = new SessionUserInfo(LzLiveSession.getInst().getSessionKey(), LzLiveSession.getInst().getLizhiId());
        } else {
            sessionUser.setLizhiId(LzLiveSession.getInst().getLizhiId());
            sessionUser.setSessionKey(LzLiveSession.getInst().getSessionKey());
        }
        SharePreferencesUtil.put(BindPhoneCase.bindPhoneKey, false);
        Logz.tag("LzLive_").i("login onQueryUserInfoFail phone=false");
        finishLogin();
    }

    @Override
    public final void onQueryUserInfoSuccess(UserInfo userInfo) {
        Logz.tag("LzLive_").i("login onQueryUserInfoSuccess");
        if (sessionUser == null) {
            sessionUser = new SessionUserInfo(LzLiveSession.getInst().getSessionKey(), LzLiveSession.getInst().getLizhiId());
        } else {
            sessionUser.setLizhiId(LzLiveSession.getInst().getLizhiId());
            sessionUser.setSessionKey(LzLiveSession.getInst().getSessionKey());
        }
        // The queried profile is copied onto the session user before it is handed to AppAccount.
        sessionUser.copy(userInfo);

        SharePreferencesUtil.put(BindPhoneCase.bindPhoneKey, userInfo.isBindPhone());
        Logz.tag("LzLive_").i("login onQueryUserInfoSuccess phone=" + userInfo.isBindPhone());
        finishLogin();
    }

    /**
     * Hands the session user to the account and detaches the query listener, so later query
     * results do not reach this case until end sets it again.
     */
    private void finishLogin() {
        AppAccount.getInstance().doOnLogin(sessionUser);
        queryCase.setListener(null);
    }
}
