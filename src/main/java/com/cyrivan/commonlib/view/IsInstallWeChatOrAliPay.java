/*
 * Answers installed-app checks by scanning the PackageManager's package list for the given package
 * names. The three public checks differ only in the names they pass.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Whether the share/login target apps (WeChat, QQ, Weibo) are installed on the device.
 */
public class IsInstallWeChatOrAliPay {

    private static boolean isInstalled(Context context, String... packageNames) {
        // Flag 0 asks only for basic package info, which is enough to compare names.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages == null) {
            return false;
        }
        for (PackageInfo info : packages) {
            // Any one of the names is enough, so QQ counts as installed when either of its two
            // packages is present.
            for (String name : packageNames) {
                if (name.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq", "com.tencent.tim");
    }

    public static boolean isSinaInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }
}
