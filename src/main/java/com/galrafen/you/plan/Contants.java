/*
 * Holds the location of the splash video: a media directory inside the app's private data
 * directory, plus a fixed file name. guideVideoPath is computed when the class is first loaded, so
 * MyApplication's context must already exist by then.
 */
package com.galrafen.you.plan;

import android.os.Build;

import com.galrafen.you.plan.app.MyApplication;

public class Contants {
    /**
     * 引导页视频路径
     */
    public static String guideVideoPath = getVideoPath();
    /**
     * 引导页视频文件名
     */
    public static String guideVideoName = "guideVideo.mp4";

    /**
     * @return 获取路径
     */
    public static String getVideoPath() {
        String path = "";
        // From API 17 the directory comes from ApplicationInfo.dataDir; older releases build the
        // path from /data/data and the package name.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            path = MyApplication.getContext().getApplicationInfo().dataDir + "/media/";
        } else {
            path = "/data/data/" + MyApplication.getContext().getPackageName() + "/media/";
        }
        return path;
    }
}
