/*
 * Reports whether the device has an active network that is available, via the ConnectivityManager.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {

        // Goes through the application context. Returns false when the service is missing, there
        // is no active network, or that network is not available.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            // get active network info
            NetworkInfo info = connectivity.getActiveNetworkInfo();

            // check network info
            if (info != null && info.isAvailable()) {

                return true;
            }
        }

        return false;
    }
}
