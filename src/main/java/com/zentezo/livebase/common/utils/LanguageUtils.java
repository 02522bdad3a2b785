/*
 * Reports the device language, country and layout direction. getLangAndCountry, getCountryCode and
 * isLtr keep their first result in static fields, so later locale or SIM changes are not seen in
 * this process; getLang reads the locale on every call. getCountryCode tries the SIM, then the
 * default locale, then the network, and stores only a non-blank value.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.util.Locale;

public class LanguageUtils {

    public static final String LANGUAGE_ARAB = "ar";
    public static final String LANGUAGE_CHINESE = "zh";
    public static final String LANGUAGE_ENGLISH = "en";


    private static final String TAG = "LanguageUtils";
    private static String lang = null;
    private static Boolean isLtr = null;
    private static volatile String sCountry = null;

    /**
     * 简短语言代码
     */
    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 客户端语言和国家信息
     */
    public static String getLangAndCountry() {
        if (TextUtils.isEmpty(lang)) {
            String language = Locale.getDefault().getLanguage();
            String script = "";
            String country = getCountryCode();

            // On API 21 and later the locale supplies the script. Earlier, only Chinese gets one:
            // Hans when the country matches SIMPLIFIED_CHINESE's country, Hant otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                script = Locale.getDefault().getScript();
            } else {
                if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
                    if (Locale.SIMPLIFIED_CHINESE.getCountry().equalsIgnoreCase(country)) {
                        script = "Hans";
                    } else {
                        script = "Hant";
                    }
                }
            }


            // For example, "en_US" with no script, or "zh_Hans_CN" with one.
            if (TextUtils.isEmpty(script)) {
                lang = language + "_" + country;
            } else {
                lang = language + "_" + script + "_" + country;
            }
        }
        return lang;
    }

    public static String getCountryCode() {
        // A blank value counts as not cached, so a failed lookup is retried on the next call.
        if (!isEmpty(sCountry)) {
            return sCountry;
        }
        String country = null;

        try {
            // A failure here is logged, and an empty result moves on to the next source.
            country = getTelephonyManager(ApplicationContext.getContext()).getSimCountryIso();
            Logz.d(TAG, "sim country:" + country);
        } catch (Exception e) {
            Logz.d(TAG, "sim country:" + e.toString());
        }
        if (isEmpty(country)) {
            country = Locale.getDefault().getCountry();
            Logz.d(TAG, "Locale country:" + country);
        }
        if (isEmpty(country)) {
            try {
                country = getTelephonyManager(ApplicationContext.getContext())
                        .getNetworkCountryIso();
                Logz.d(TAG, "net country:" + country);
            } catch (Exception e) {
                Logz.d(TAG, "net country:" + e.toString());
            }
        }
        if (!isEmpty(country)) {
            sCountry = country;
        }
        // Returns null when every source was blank and nothing had been cached before.
        return sCountry;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static boolean isEmpty(String s) {
        // Trims first, so whitespace-only strings count as empty.
        return (s == null || s.trim().length() == 0);
    }

    public static boolean isLtr() {
        if (isLtr == null) {
            // Below API 17 this is always true; otherwise it is true only when the configuration's
            // layout direction is 0, the LTR value.
            isLtr = !(Build.VERSION.SDK_INT >= 17 &&
                    ApplicationContext.getContext().getResources().getConfiguration().getLayoutDirection() != 0x00000000);
        }
        return isLtr;
    }

}
