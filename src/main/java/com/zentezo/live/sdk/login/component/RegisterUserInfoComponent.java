/*
 * Declares the registration view, which extends the shared registration contract view with one
 * callback that receives the session info once registration finishes.
 */
package com.zentezo.live.sdk.login.component;

import com.dorvinia.lizhi.lzauthorize.bean.SessionUserInfo;
import com.dorvinia.lizhi.lzauthorize.contract.RegisterUserContract;

/**
 * 注册契约
 */
public interface RegisterUserInfoComponent {
    interface IView extends RegisterUserContract.View {
        void onRegisterResult(SessionUserInfo sessionUserInfo);
    }
}
