/*
 * Binds a phone number to the current account by sending an ITLKitBindPhoneScene on the net scene
 * queue. The result comes back through end, the ITNetSceneEnd callback. On rcode 0 it records the
 * bound number, shows a success toast, refreshes user info if a stored id exists and posts
 * BindPhoneResultEvent. The query callbacks then save whether the account has a phone bound. The
 * shared login-kit loading flag is set in bindPhone and cleared at the top of end. Every path
 * through end posts HideDialogEvent, which carries true only for rcode 0.
 */
package com.zentezo.live.sdk.login.cases;

import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.login.LoginController;
import com.zentezo.livebase.common.models.network.scenes.ITLKitBindPhoneScene;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.livebase.common.utils.SharePreferencesUtil;
import com.zentezo.livebase.common.utils.ShowUtils;
import com.zentezo.livebase.events.BindPhoneResultEvent;
import com.zentezo.livebase.events.HideDialogEvent;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.bean.UserInfo;
import com.dorvinia.lizhi.lzauthorize.usecace.QueryUserInfoCase;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;

import org.greenrobot.eventbus.EventBus;

public final class BindPhoneCase implements QueryUserInfoCase.QueryUserInfoListener, ITNetSceneEnd {

    /**
     * Preferences key for whether the account has a phone bound; this class writes it, and so does
     * PhoneCodeLoginCase.
     */
    public static String bindPhoneKey = "isBindPhone";
    /**
     * Holds the number from the latest bindPhone call so end can record it. It is volatile so the
     * value written in bindPhone is visible to end if end runs on another thread.
     */
    private volatile String phone = "";
    private QueryUserInfoCase queryCase = new QueryUserInfoCase();

    /**
     * Query results come back to onQueryUserInfoSuccess and onQueryUserInfoFail through this
     * listener.
     */
    public BindPhoneCase() {
        queryCase.setListener(this);
    }

    /**
     * 绑定手机号
     *
     * @param phoneCode      手机区号
     * @param phone          手机号
     * @param validationCode 验证码
     */
    public final void bindPhone(String phoneCode, String phone, String validationCode) {
        Logz.tag("lzSDK").i("bindPhone phone=" + phone);

        // While another login-kit request is running, this returns silently: no toast and no
        // scene.
        if (LzLiveSession.getInst().isLoginKitLoading()) {
            return;
        }

        LzLiveSession.getInst().setIsLoginKitLoading(true);
        // The phone is stored before the scene is sent, so end can read it when it writes the
        // "bind_phone" record.
        this.phone = phone;

        ITLKitBindPhoneScene sceneLKit = new ITLKitBindPhoneScene(phoneCode, phone, validationCode);
        LZNetCore.getNetSceneQueue().send(sceneLKit);
    }


    @Override
    public final void end(int errType, int errCode, String errMsg, ITNetSceneBase scene) {
        Ln.d("LzLive_ LiveBindPhoneCase errCode=%d, errMsg=%s", errCode, errMsg);
        // The progress dialog and the loading flag are cleared before any result check, so a
        // failed scene still unblocks later requests.
        ShowUtil.hideProgressDialog();
        LzLiveSession.getInst().setIsLoginKitLoading(false);

        // This checks only that the scene itself succeeded; the business outcome is in rcode
        // below.
        if (ShowUtil.isSceneSuccess(errType, errCode)) {
            ITLKitBindPhoneScene cScene = (ITLKitBindPhoneScene) scene;
            LKitPassport.ResponseLKitBindPhone pbResp = cScene.reqResp.getResponse().pbResp;

            // A server prompt is parsed in addition to the rcode toast, not instead of it.
            if (pbResp.hasPrompt()) {
                PromptUtil.getInstance().parsePrompt(pbResp.getPrompt());
            }

            int rcode = pbResp.getRcode();

            // rcode 0 means success, and codes 1 to 8 each map to their own failure string. Any
            // other code shows no toast but still reaches the HideDialogEvent(false) post.
            switch (rcode) {
                // The record is stored as uid and phone joined by a bar; for example, uid 42 and
                // phone 5551234 give "42|5551234".
                case 0:
                    // 绑定成功
                    SharePreferencesUtil.put("bind_phone",
                            LzSession.getSession().getSessionUid() + "|" + phone);

                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_success));
                    Logz.tag("lzSDK").i("phone=" + phone);

                    // 重新查询用户信息
                    try {
                        // The id is stored as a string by PhoneCodeLoginCase. If it is not
                        // numeric, Long.valueOf throws, the catch below swallows it, the refresh
                        // is skipped, and the success event is still posted.
                        String lizhiId = SharePreferencesUtil.get(LoginController.lizhiIdKey, null);
                        if (!TextUtils.isEmpty(lizhiId)) {
                            // addListener is paired with removeListener in both query callbacks,
                            // so each refresh attaches the listener once and detaches it when the
                            // query ends.
                            queryCase.addListener();
                            queryCase.query(Long.valueOf(lizhiId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 绑定手机号成功
                    EventBus.getDefault().post(new BindPhoneResultEvent(5, true));
                    break;
                case 1:
                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_fail_1));
                    break;
                case 2:
                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_fail_2));
                    break;
                case 3:
                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_fail_3));
                    break;
                case 4:
                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_fail_4));
                    break;
                case 5:
                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_fail_5));
                    break;
                case 6:
                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_fail_6));
                    break;
                case 7:
                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_fail_7));
                    break;
                case 8:
                    ShowUtils.toastMsg(ApplicationContext.getContext(), ApplicationContext.getContext().getString(R.string.lz_bind_phone_fail_8));
                    break;
            }

            // 绑定手机号结束
            EventBus.getDefault().post(new HideDialogEvent(rcode == 0));

        } else {
            // When the scene fails, a generic failure toast is shown, whatever errCode was.
            ShowUtil.showToast(ApplicationContext.getContext().getString(R.string.component_oauth_tips_account_exist_fail));

            // 绑定手机号结束
            EventBus.getDefault().post(new HideDialogEvent(false));
        }
    }

    @Override
    public final void onQueryUserInfoFail() {
        // A failed refresh records the account as not bound.
        SharePreferencesUtil.put(bindPhoneKey, false);
        Logz.tag("LzLive_").i("bindphone onQueryUserInfoFail phone=false");
        Logz.i("bindphone onQueryUserInfoFail");
        queryCase.removeListener();
    }

    @Override
    public final void onQueryUserInfoSuccess(UserInfo userInfo) {
        // A successful refresh stores the server's bind state.
        SharePreferencesUtil.put(bindPhoneKey, userInfo.isBindPhone());
        Logz.tag("LzLive_").i("bindphone onQueryUserInfoSuccess phone=" + userInfo.isBindPhone());
        queryCase.removeListener();
    }

}
