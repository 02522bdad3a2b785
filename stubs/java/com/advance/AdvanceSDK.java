// Stand-in for the Advance ad-aggregation SDK (not served): ads are not rebuilt; init only keeps its settings.
package com.advance;

import android.content.Context;

public class AdvanceSDK {
    private static String appId;
    private static boolean debug;

    public static void initSDK(Context context, String appId, boolean debug) {
        AdvanceSDK.appId = appId;
        AdvanceSDK.debug = debug;
    }
}
