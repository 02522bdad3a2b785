// Stand-in for the Umeng analytics SDK (not served): analytics are not rebuilt; every call is a no-op
// apart from keeping the signed-in profile.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    private static String profileProvider;
    private static String profileId;

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized void onProfileSignIn(String provider, String id) {
        profileProvider = provider;
        profileId = id;
    }

    public static synchronized void onProfileSignOff() {
        profileProvider = null;
        profileId = null;
    }
}
