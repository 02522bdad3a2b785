/*
 * Reads the phone number bound to a user from shared preferences, where it is stored as one
 * "userId|phone" string.
 */
package com.zentezo.livebase.common.utils;

import android.text.TextUtils;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * 登录相关数据读写结合
 */
public class LoginUtil {

    public static final String KEY_BIND_PHONE = "bind_phone";

    /**
     * 获取绑定的手机号
     */
    public static String obtainBindPhone(long userId) {
        String bindPhone = null;
        String data = SharePreferencesUtil.get(KEY_BIND_PHONE, null);
        try {
            if (!TextUtils.isEmpty(data)) {
                // split takes a regex, so the pipe is escaped. For "42|abc" and userId 42 the
                // result is "abc"; any other id, or a non-numeric id part that throws and is
                // caught, gives null.
                String[] values = data.split("\\|");
                if (values != null && values.length > 1) {
                    if (Long.valueOf(values[0]) == userId) {
                        bindPhone = values[1];
                    }
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return bindPhone;
    }
}
