package com.dorvinia.cylavik.sdk.platformtools;

/**
 * The keep-alive alarm of the net service: bumps the registered handle at each alarm.
 */
public class ITAlarmHandler {
    private static BumpHandle sHandle;

    public static void init(BumpHandle handle) {
        sHandle = handle;
    }

    /** The alarm went off. */
    public static void onAlarm() {
        BumpHandle h = sHandle;
        if (h != null) {
            h.bump();
        }
    }

    public static void stop() {
        BumpHandle h = sHandle;
        if (h != null) {
            h.stop();
        }
    }
}
