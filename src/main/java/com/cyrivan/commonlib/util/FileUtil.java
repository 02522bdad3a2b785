package com.cyrivan.commonlib.util;

import android.content.Context;
import android.net.Uri;

import com.cyrivan.commonlib.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: sizes, the app's cache folder and copies of picked content.
 */
public class FileUtil {

    /** The size in bytes of a file, or of everything under a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += getFileSize(child);
        return size;
    }

    /** The app's cache folder. */
    public static File getCacheFolder() {
        return BaseApplication.getContext().getCacheDir();
    }

    public static long getCacheSize() {
        return getFileSize(getCacheFolder());
    }

    /** Deletes everything in the cache folder; true when all of it went. */
    public static boolean cleanCache() {
        return delete(getCacheFolder(), false);
    }

    /**
     * The picked content as a file: its own path for a file URI, else a copy in the cache folder, or
     * null when the copy fails.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return new File(uri.getPath());
        String name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment().replace('/', '_');
        File out = new File(getCacheFolder(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            if (in == null) throw new IOException("Cannot open " + uri);
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            return null;
        }
        return out;
    }

    private static boolean delete(File file, boolean self) {
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) ok &= delete(child, true);
        return self ? file.delete() && ok : ok;
    }
}
