/*
 * Builds the "country-number" phone string and checks phone numbers against fixed patterns.
 */
package com.dorvinia.lizhi.lzauthorize.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号相关的操作类
 */
public final class PhoneUtil {

    private PhoneUtil() {
    }


    /**
     * 将地区码和手机拼装成Lizhi后台既定格式：地区-手机号码
     *
     * @param countryCode 地区编码前带+，如：+86
     * @param phone       手机号码
     * @return 地区-手机号码，如：86-138********
     */
    public static String linkPhone(String countryCode, String phone) {
        String mobile = "%s-%s";
        // Only one leading plus is removed: "+86" and "138..." give "86-138...", and "86" without
        // a plus is kept as is.
        countryCode = countryCode.startsWith("+") ? countryCode.substring(1) : countryCode;
        return String.format(mobile, countryCode, phone);
    }

    /**
     * 校验手机号 与 用户名
     */
    public static boolean checkPhoneNum(String phone) {
        // 以86-开头时按大陆手机号校验，否则按地区-号码格式校验
        if (check(phone, "[\\+]{0,1}(86\\-)[0-9]*")) {
            // Once a number starts with 86-, it must be a mainland mobile: a 1 and then exactly
            // ten digits. "86-13800000000" passes, but "86-12345" fails without reaching the
            // generic check.
            return check(phone, "[\\+]{0,1}(86\\-)1[0-9]{10}");
        } else if (checkLizhiNumer(phone)) {
            // Any other code with digits on both sides of one dash is accepted, for example
            // "+1-5551234".
            return true;
        } else {
            return false;
        }
    }


    /**
     * Any exception, including an invalid pattern, yields false instead of propagating.
     */
    public static boolean check(String target, String regStr) {
        boolean result = false;
        try {
            Pattern regex = Pattern.compile(regStr);
            Matcher matcher = regex.matcher(target);
            result = matcher.matches();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean checkLizhiNumer(String target) {
        Pattern regex = Pattern.compile("^[+]?[0-9]+[-][0-9]+$");
        Matcher matcher = regex.matcher(target);
        return matcher.matches();
    }
}
