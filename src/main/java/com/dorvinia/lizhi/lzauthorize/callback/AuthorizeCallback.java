package com.dorvinia.lizhi.lzauthorize.callback;

import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;

/**
 * Told how a third-party sign-in ended.
 */
public interface AuthorizeCallback {
    void onAuthorizeSuccess(BindPlatformInfo bindPlatformInfo);

    void onAuthorizeFail(String thirdPlatform);
}
