/*
 * Process-wide store of the application Context and the current process name. init() sets the
 * context, getContext() can find it by itself if init has not run, and the helpers below all go
 * through getContext(). The process name is worked out once, by trying several sources in turn,
 * and then cached.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.FileInputStream;
import java.util.List;

/**
 * Holds the application the platform runs in (set once by init) and the facts about its process.
 */
public class ApplicationContext {
    private static Context sContext;
    private static String sCurProcessName;

    public static void init(Context context) {
        // An Activity or Service passed in is replaced by its application context; if that is
        // null, the context itself is kept.
        sContext = context instanceof Application ? context : context.getApplicationContext();
        if (sContext == null) {
            sContext = context;
        }
    }

    /**
     * The application; before init ran (e.g. in a content provider, which starts before the
     * application's onCreate) the process's application object.
     */
    public static Context getContext() {
        if (sContext == null) {
            try {
                // Reflection on ActivityThread.currentApplication(); any failure leaves the
                // context null, and then null is returned.
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    sContext = (Application) app;
                }
            } catch (Exception ignored) {
            }
        }
        return sContext;
    }

    public static String getPackageName() {
        Context context = getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static String getPreferencesName() {
        // For example, package com.example gives "com.example_preferences", the name the default
        // shared preferences use.
        return getPackageName() + "_preferences";
    }

    public static SharedPreferences getSharedPreferences(int mode) {
        return getContext().getSharedPreferences(getPreferencesName(), mode);
    }

    public static String getCurProcessName() {
        if (sCurProcessName != null) {
            return sCurProcessName;
        }
        String name = null;
        // API 28 and later has a direct call; before that the running-process list, then
        // /proc/self/cmdline, then the package name are tried in turn.
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (name == null && getContext() != null) {
            ActivityManager am = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name == null) {
            name = readCmdline();
        }
        // The package name is the last fallback, so the result is never null: at worst it is the
        // empty string from getPackageName().
        if (name == null || name.isEmpty()) {
            name = getPackageName();
        }
        // Cached after the first lookup, so later calls skip all the lookups.
        sCurProcessName = name;
        return name;
    }

    /**
     * Whether this process is the one named (e.g. "pkg:push").
     */
    public static boolean isMatchProcess(String processName) {
        return processName != null && processName.equals(getCurProcessName());
    }

    private static String readCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            // The command line ends in a 0 byte, so the name stops there; bytes 'a','b',0 give
            // "ab". An empty or failed read (n of -1) leaves len at 0 and gives null.
            while (len < n && buf[len] != 0) {
                len++;
            }
            return len > 0 ? new String(buf, 0, len) : null;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
