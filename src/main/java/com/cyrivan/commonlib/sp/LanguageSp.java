/*
 * Stores and reads the chosen language type under one key in the "LanguageSp" preferences file
 * through SPUtils.
 */
package com.cyrivan.commonlib.sp;

import com.blankj.utilcode.util.SPUtils;

public class LanguageSp {

    /**
     * 保存本地语言
     */
    public static void setLocalLanguageType(String type) {
        SPUtils.getInstance("LanguageSp").put("languageType", type);
    }

    /**
     * 获取本地语言
     */
    public static String getLocalLanguageType() {
        return SPUtils.getInstance("LanguageSp").getString("languageType");
    }
}
