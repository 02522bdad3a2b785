/*
 * Launches the authorization module's screens through explicit intents: phone identification, user
 * registration, a web page and country code selection. Every launcher except gotoWebActivity uses
 * startActivityForResult, so the outcome returns to the calling activity's onActivityResult under
 * the request code the caller passes. Extras go under fixed string keys such as "lang", "network",
 * "bindPlatformInfo", "phone" and "code", and the target activities must read them under the same
 * names.
 */
package com.dorvinia.lizhi.lzauthorize.utils;

import android.app.Activity;
import android.content.Intent;

import com.dorvinia.lizhi.lzauthorize.CountryCodeSelectActivity;
import com.dorvinia.lizhi.lzauthorize.PhoneIdentificationActivity;
import com.dorvinia.lizhi.lzauthorize.RegisterUserActivity;
import com.dorvinia.lizhi.lzauthorize.WebActivity;
import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;

/**
 * 模块跳转
 */
public final class ActivityHelper {

    public static final int AUTHORIZE_REQUEST_CODE = 183;

    private ActivityHelper() {
    }

    /**
     * Starts phone identification with no extras, so the screen gets no language, service or bound
     * platform info.
     */
    public static void gotoPhoneIdentificationActivity(Activity activity, int code) {
        Intent intent = new Intent(activity, PhoneIdentificationActivity.class);
        activity.startActivityForResult(intent, code);
    }

    /**
     * The service value travels under the key "network", not "service", and bindPlatformInfo is
     * carried inside the intent as an extra.
     */
    public static void gotoPhoneIdentificationActivity(String lang, int service,
                                                       BindPlatformInfo bindPlatformInfo,
                                                       Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PhoneIdentificationActivity.class);
        intent.putExtra("lang", lang);
        intent.putExtra("network", service);
        intent.putExtra("bindPlatformInfo", bindPlatformInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void gotoRegisterActivity(Activity activity, String phone, String code, int requestCode) {
        Intent intent = new Intent(activity, RegisterUserActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the same lang, network and bindPlatformInfo keys as gotoPhoneIdentificationActivity, so
     * registration gets the same context as identification.
     */
    public static void gotoRegisterActivity(Activity activity, String phone, String code, String lang,
                                            int service, BindPlatformInfo bindPlatformInfo,
                                            int requestCode) {
        Intent intent = new Intent(activity, RegisterUserActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("lang", lang);
        intent.putExtra("network", service);
        intent.putExtra("bindPlatformInfo", bindPlatformInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain startActivity, so nothing is returned to the caller.
     */
    public static void gotoWebActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void gotoCountryActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CountryCodeSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
