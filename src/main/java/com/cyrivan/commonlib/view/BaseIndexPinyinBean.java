package com.cyrivan.commonlib.view;

import android.os.Build;

import java.util.Locale;

/**
 * An item of an A–Z indexed list (IndexBar, TitleItemDecoration). Its tag is the first letter of
 * the pinyin of getTarget(): "A".."Z", or "#" for anything else.
 */
public abstract class BaseIndexPinyinBean implements IIndexTargetInterface {
    private transient String baseIndexTag;

    public String getBaseIndexTag() {
        if (baseIndexTag == null) {
            baseIndexTag = indexTagOf(getTarget());
        }
        return baseIndexTag;
    }

    static String indexTagOf(String target) {
        if (target == null || target.trim().isEmpty()) {
            return "#";
        }
        String first = target.trim().substring(0, target.trim().offsetByCodePoints(0, 1));
        if (Build.VERSION.SDK_INT >= 29 && !first.matches("[A-Za-z]")) {
            first = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
        }
        char c = first.isEmpty() ? '#' : first.toUpperCase(Locale.US).charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
