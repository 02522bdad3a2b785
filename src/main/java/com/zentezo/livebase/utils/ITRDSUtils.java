package com.zentezo.livebase.utils;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * Push-side data reporting (RDS). Reporting is not sent anywhere in this build: init only marks it
 * started.
 */
public class ITRDSUtils {

    private static boolean sStarted;

    public static void initPushRDS() {
        if (!sStarted) {
            sStarted = true;
            Ln.d("ITRDSUtils initPushRDS");
        }
    }
}
