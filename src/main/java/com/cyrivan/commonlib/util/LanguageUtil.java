package com.cyrivan.commonlib.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.sp.LanguageSp;

import java.util.Locale;

/**
 * The app's language (simplified or traditional Chinese): applied to the application's resources,
 * and read back from the choice stored in {@link LanguageSp}.
 */
public class LanguageUtil {

    public static void changeLanguageType(Locale locale) {
        Resources resources = BaseApplication.getContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        Locale.setDefault(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The stored language: "zh-TW" is traditional Chinese, anything else simplified. */
    public static Locale getLanguageType() {
        return "zh-TW".equals(LanguageSp.getLocalLanguageType()) ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
    }
}
