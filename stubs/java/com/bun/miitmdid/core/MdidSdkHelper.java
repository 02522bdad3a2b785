// Stand-in for the MSA OAID SDK (not served): no vendor id service is there, so InitSdk answers
// "device not supported" (1008612) and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
