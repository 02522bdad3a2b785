/*
 * Reports the device's active network from ConnectivityManager's NetworkInfo, as a numeric class
 * or as a text key. Both treat a missing or unconnected network as none.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * What network the device is on.
 */
public class ConnectivityUtils {
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;
    public static final int NETWORK_TYPE_NONE = -1;

    /**
     * Null for a null context, a missing service or any error while asking, so callers see no
     * network instead of an exception.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isConnect(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * The network class: -1 none, 1 wifi, 2/3/4 for 2G/3G/4G, 0 unknown.
     */
    public static int getNetworkClass() {
        NetworkInfo info = activeInfo(ApplicationContext.getContext());
        // A network that is still connecting counts as none too.
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        // Wi-Fi is class 1 whatever its subtype; every other type, mobile or not, goes through the
        // subtype switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_TYPE_3G;
            // Only LTE is 4G; any subtype not listed, such as NR, falls to unknown (0).
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;
            default:
                return NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * A name for the current network (type and subtype, or "none"), used as a cache key.
     */
    public static String getCurrentNetworkType() {
        NetworkInfo info = activeInfo(ApplicationContext.getContext());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Gives text such as "MOBILE_LTE"; Wi-Fi gets the fixed "wifi", so that key does not
        // change with its subtype name.
        return info.getTypeName() + "_" + info.getSubtypeName();
    }
}
