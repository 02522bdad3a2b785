/*
 * Holds the host app's login and Facebook hooks in one shared instance, and starts the
 * authorization flow. `authorize` opens `AuthorizeActivity` through `RxRemoteActivity` and reads
 * `sessionKey` and `lizhiId` from its result. It then reports failure to the listener or passes a
 * `SessionUserInfo` to `AuthorizeListenerTransmission`. The two listener fields are plain fields
 * that the setters replace, and `smId` is a separate static value.
 */
package com.dorvinia.lizhi.lzauthorize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvinia.lizhi.lzauthorize.bean.AuthReType;
import com.dorvinia.lizhi.lzauthorize.bean.SessionUserInfo;
import com.dorvinia.lizhi.lzauthorize.callback.AuthorizeCallback;
import com.dorvinia.lizhi.lzauthorize.utils.RxRemoteActivity;

public class LZAuthorize {
    public final static String tag = "LzLive_LZAuthorize";
    private LKitAuthListener lKitAuthListener;
    private FacebookAuthorizeCallback facebookAuthorizeCallback;
    /**
     * Created eagerly when the class loads, and the constructor is private, so `getInstance`
     * always returns this one object.
     */
    private static LZAuthorize INSTANCE = new LZAuthorize();

    private LZAuthorize() {

    }

    public static LZAuthorize getInstance() {
        return INSTANCE;
    }

    public void setlKitAuthListener(LKitAuthListener lKitAuthListener) {
        this.lKitAuthListener = lKitAuthListener;
    }

    public LKitAuthListener getlKitAuthListener() {
        return lKitAuthListener;
    }

    public FacebookAuthorizeCallback getFacebookAuthorizeCallback() {
        return facebookAuthorizeCallback;
    }

    public void setFacebookAuthorizeCallback(FacebookAuthorizeCallback facebookAuthorizeCallback) {
        this.facebookAuthorizeCallback = facebookAuthorizeCallback;
    }
    private static String smId;
    public static void setSmId(String id) {
        smId = id;
    }
    /**
     * Never returns null: an unset or null id reads as an empty string.
     */
    public static String getSmId() {
        if(smId==null) return "";
        else return smId;
    }
    public interface LKitAuthListener {
        void authLoginResult(AuthReType.LoginState result);

        void authRegisterResult(AuthReType.RegisterState result);
    }

    public interface AuthorizeListener {
        void authorizeSuccess(SessionUserInfo sessionUserInfo);

        void authorizeFail();
    }

    public interface FacebookAuthorizeCallback {
        void onClickFacebookAuthorize(AuthorizeCallback callback);
    }
    /**
     * The `Disposable` returned by `subscribe` is not kept, and the annotation silences the lint
     * check about ignoring it.
     */
    @SuppressLint("CheckResult")
    public void authorize(Activity activity, AuthorizeListener listener) {
        Intent intent = new Intent(activity, AuthorizeActivity.class);

        RxRemoteActivity.startActivity(activity, intent).subscribe(result -> {
            String sessionKey = null;
            long lizhiId = 0;
            // On cancel, or on OK with no data, `sessionKey` stays null and `lizhiId` stays 0,
            // which leads to the failure branch below.
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                sessionKey = result.data.getStringExtra("sessionKey");
                lizhiId = result.data.getLongExtra("lizhiId", 0);
            }

            // A null or empty key both count as failure, even when the result code was
            // `RESULT_OK`.
            if (TextUtils.isEmpty(sessionKey)) {
                listener.authorizeFail();
            } else {
                new AuthorizeListenerTransmission(new SessionUserInfo(sessionKey, lizhiId), listener).transmission();
            }
        });
    }
}
