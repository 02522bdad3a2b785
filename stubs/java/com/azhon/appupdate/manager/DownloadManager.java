/* Stand-in for AppUpdate 2.x (not served on Maven Central): downloads the new APK from its URL
 * into the app's external cache (continuing a partial file when allowed), shows the progress in a
 * notification, and then opens the installer through the app's FileProvider (authorities). */
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final String CHANNEL = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    private String apkUrl;
    private int smallIcon = android.R.drawable.stat_sys_download;
    private String authorities;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Starts the download on a worker thread, once at a time. */
    public synchronized void download() {
        if (downloading || apkUrl == null || apkUrl.isEmpty()) {
            return;
        }
        downloading = true;
        final File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        // The stub downloads on a plain thread in the app's process and reports back through the
        // main-looper handler, whereas AppUpdate 2.x runs its download in a service of its own.
        new Thread(() -> {
            boolean ok = false;
            try {
                ok = fetch(apk);
            } catch (Exception e) {
                Log.e(TAG, "download failed", e);
            }
            final boolean done = ok;
            main.post(() -> finished(apk, done));
        }, "AppUpdate").start();
    }

    private boolean fetch(File apk) throws Exception {
        long have = configuration.isBreakpointDownload() && apk.exists() ? apk.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        if (have > 0) {
            conn.setRequestProperty("Range", "bytes=" + have + "-");
        }
        int code = conn.getResponseCode();
        if (code == 416) {
            return true;
        }
        if (code != 200 && code != 206) {
            return false;
        }
        boolean append = code == 206;
        long total = (append ? have : 0) + conn.getContentLength();
        long got = append ? have : 0;
        int lastPercent = -1;
        try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(apk, append)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                got += n;
                int percent = total > 0 ? (int) (got * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final int p = percent;
                    main.post(() -> notifyProgress(p));
                }
            }
        } finally {
            conn.disconnect();
        }
        return true;
    }

    private NotificationManager notifications() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    private void notifyProgress(int percent) {
        if (!configuration.isShowNotification()) {
            return;
        }
        notifications().notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(smallIcon)
                .setContentTitle("正在下载新版本")
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build());
    }

    private void finished(File apk, boolean ok) {
        synchronized (this) {
            downloading = false;
        }
        if (configuration.isShowNotification()) {
            notifications().notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(ok ? "下载完成" : "下载失败")
                    .setAutoCancel(true)
                    .build());
        }
        if (ok && configuration.isJumpInstallPage()) {
            install(apk);
        }
    }

    private void install(File apk) {
        try {
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, authorities, apk) : Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot open the installer", e);
        }
    }
}
