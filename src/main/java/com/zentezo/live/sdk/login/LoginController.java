/*
 * Entry point for phone-code login and for profile registration. Both paths check the shared
 * login-kit loading flag in LzLiveSession, set it, post LoadingEvent(true) to show the loading
 * state, and then hand the request to a use-case object. Registration first resolves the avatar to
 * a local disk-cache file, and only then validates the rest of the input. The constructor calls
 * addListener on both cases before any request can be made.
 */
package com.zentezo.live.sdk.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.login.cases.PhoneCodeLoginCase;
import com.zentezo.live.sdk.login.cases.PhoneRegisterCase;
import com.zentezo.livebase.common.utils.ShowUtils;
import com.zentezo.livebase.events.LoadingEvent;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public final class LoginController {

    /**
     * Preferences key under which PhoneCodeLoginCase stores the logged-in id as a decimal string;
     * BindPhoneCase reads it back with Long.valueOf.
     */
    public static String lizhiIdKey = "lizhiId";
    private PhoneRegisterCase registerCase = new PhoneRegisterCase();
    private PhoneCodeLoginCase loginCase;

    /**
     * Listeners are attached here, once per controller, so the cases are already listening when
     * loginWithPhone or registerInfo sends a request.
     */
    public LoginController() {
        registerCase.addListener();
        loginCase = new PhoneCodeLoginCase();
        loginCase.addListener();
    }

    /**
     * If a login-kit request is already running, this shows the net-busy toast and sends nothing.
     * Otherwise the flag and the loading event are raised, and PhoneCodeLoginCase.end lowers both
     * when the login scene finishes.
     */
    public final void loginWithPhone(String phoneCode, String phone, String identityCode, String deviceId, int platformId, int authorizeId, LKitPassport.StructLKitBindPlatform platform) {
        if (LzLiveSession.getInst().isLoginKitLoading()) {
            Logz.tag("lzLoading").d("login isLoginKitLoading");
            ShowUtils.toastMsg(ApplicationContext.getContext(),
                    ApplicationContext.getContext().getString(R.string.lz_live_net_busy));
            return;
        }

        // The flag is set before the request goes out, so a second tap while waiting takes the
        // busy branch above instead of sending a duplicate login.
        LzLiveSession.getInst().setIsLoginKitLoading(true);
        Logz.tag("lzLoading").d("login post loading true");
        EventBus.getDefault().post(new LoadingEvent(true));
        loginCase.login(phoneCode, phone, identityCode, deviceId, platformId, authorizeId, platform);
    }

    /**
     * 注册
     *
     * @param nickname    昵称
     * @param sex         性别
     * @param headerImage 头像地址
     */
    public final void registerInfo(final String phone, final String code, final String phoneCode, final String nickname, final String sexStr, final String avatarConfig, final String signature, final int sex, final long birthday, String headerImage, final int platform, final BindPlatformInfo platformResult) {

        // An empty avatar path is rejected right away with a toast, and no disk-cache lookup
        // starts.
        if (TextUtils.isEmpty(headerImage)) {
            Toast.makeText(ApplicationContext.getContext(), R.string.lz_register_tips_head_nonnull, Toast.LENGTH_LONG).show();
            return;
        }

        // Inside the anonymous listener, this refers to the listener, so the controller is
        // captured here to reach registerCase.
        final LoginController controller = this;

        // Every other check waits for this callback, so an empty nickname is reported only after
        // the avatar has been found in the disk cache.
        LZImageLoader.getInstance().getDiskCacheFile(headerImage, new LZImageLoader.RequestDiskCacheListener() {

            private BindPlatformInfo bindInfo = null;

            @Override
            public final void onFetchCacheSuccess(File cacheFile) {
                boolean vertifyName = false;

                if (TextUtils.isEmpty(nickname)) {
                    ShowUtils.toastMsg(ApplicationContext.getContext(), R.string.lz_register_input_nickname_tip);
                } else if (nickname.length() > 90) {
                    ShowUtils.toastMsg(ApplicationContext.getContext(), R.string.lz_register_tips_nickname_too_long);
                } else {
                    vertifyName = true;
                }

                if (vertifyName == false) {
                    return;
                }

                // Any negative sex value is rejected; 0 and above pass.
                if (sex < 0) {
                    Toast.makeText(ApplicationContext.getContext(), R.string.lz_register_tips_sex_nonnull, Toast.LENGTH_LONG).show();
                    return;
                }

                // Unlike loginWithPhone, a busy state here returns silently with no toast, after
                // all the validation has passed.
                if (LzLiveSession.getInst().isLoginKitLoading()) {
                    return;
                }

                LzLiveSession.getInst().setIsLoginKitLoading(true);
                Logz.tag("lzLoading").d("registerInfo post loading true");
                EventBus.getDefault().post(new LoadingEvent(true));

                // The register request gets the cached file's absolute path rather than the
                // original headerImage string.
                controller.registerCase.registerInfoWithoutUI(code, phoneCode, nickname, sex, cacheFile.getAbsolutePath(), phone, sexStr, avatarConfig, signature, birthday, platform, platformResult);
            }

            @Override
            public final void onFetchCacheFail() {

            }
        });
    }


}
