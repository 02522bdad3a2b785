/*
 * Logan upload step that POSTs a log file's raw bytes to the given path, with the log type in an
 * X-Log-Type header. It records the HTTP status for getLastCode. Missing paths or files, anything
 * that is not a plain file, and files over maxFileSize are skipped, and -1 is recorded.
 */
package com.dorvinia.cylavik.lzlogan.upload;

import com.dianping.logan.send.SendLogRunnable;
import com.dorvinia.cylavik.lzlogan.Logz;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one log file: an HTTP POST of its bytes to the upload path.
 */
public class RealSendRunnable extends SendLogRunnable {
    /**
     * Overwritten by every sendLog call, including skipped ones, so it always reflects the most
     * recent attempt.
     */
    private int lastCode = -1;

    @Override
    public void sendLog(int type, String uploadPath, File logFile, int maxFileSize) {
        // A maxFileSize of zero or less means no limit; a 600-byte file against a limit of 512 is
        // skipped.
        if (uploadPath == null || logFile == null || !logFile.isFile()
                || (maxFileSize > 0 && logFile.length() > maxFileSize)) {
            lastCode = -1;
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uploadPath).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("X-Log-Type", String.valueOf(type));
            // Both streams are closed before the response code is read, which finishes the request
            // body.
            try (InputStream in = new FileInputStream(logFile); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            // Any status is stored as it is, including 4xx and 5xx; only an exception records -1.
            lastCode = conn.getResponseCode();
        } catch (Exception e) {
            // The failure goes through Logz, so every planted tree gets it, including the one
            // writing Logan's files.
            Logz.tag("RealSendRunnable").e(e, "send %s failed", logFile);
            lastCode = -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The HTTP status of the last send (-1 = not sent). */
    public int getLastCode() {
        return lastCode;
    }
}
