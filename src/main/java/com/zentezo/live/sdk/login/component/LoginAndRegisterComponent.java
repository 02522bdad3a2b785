/*
 * Holds the view type for the login and registration screen, which extends the phone identity view
 * with callbacks for the code-send result, the login result and the hand-off to registration.
 */
package com.zentezo.live.sdk.login.component;

import com.dorvinia.lizhi.lzauthorize.bean.SessionUserInfo;
import com.dorvinia.lizhi.lzauthorize.contract.PhoneIdentityContract;

/**
 * 登陆注册的契约
 */
public final class LoginAndRegisterComponent {

    /**
     * 登陆注册的IView
     */
    public interface IView extends PhoneIdentityContract.View {
        void onSendIdentityCodeResult(boolean succ);

        void onLoginResult(SessionUserInfo sessionUserInfo);

        void toRegister(String phone, String identityCode);
    }

}
