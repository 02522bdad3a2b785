package com.zentezo.livebase.network.serverpackets;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Values for the long-link config: the sub app id from the manifest meta-data "SUB_APP_ID", the
 * app's label and the library build name.
 */
public class ITNetConfUtils {

    public static int getMetaDataSubAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getInt("SUB_APP_ID", 0);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }

    public static String getLibraryBuild(String componentVersion) {
        return componentVersion == null ? "" : componentVersion.replace("-SNAPSHOT", "");
    }
}
