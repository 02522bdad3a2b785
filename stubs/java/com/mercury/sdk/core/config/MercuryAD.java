// Stand-in for the Mercury ad SDK (not served): ads are not rebuilt; no OAID is known.
package com.mercury.sdk.core.config;

public class MercuryAD {
    private static boolean preLoadMaterial;

    public static void needPreLoadMaterial(boolean need) {
        preLoadMaterial = need;
    }

    public static String getOAID() {
        return "";
    }
}
