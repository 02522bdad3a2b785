/*
 * Runs one download on the executor. A probe request learns the status, total length and whether
 * byte ranges are honored. Stored ranges are reused only when resuming is possible; otherwise the
 * policy splits the file afresh. fetchAll then runs one worker per unfinished range, and each
 * worker writes its own part of the file and saves its progress after every buffer. The shared
 * volatile state lets pause and cancel stop the workers at their next buffer, after which run
 * reports the outcome.
 */
package com.dorvinia.cylavik.download.core;

import com.dorvinia.cylavik.download.DownloadConfiguration;
import com.dorvinia.cylavik.download.DownloadException;
import com.dorvinia.cylavik.download.DownloadRequest;
import com.dorvinia.cylavik.download.architecture.Downloader;
import com.dorvinia.cylavik.download.architecture.SegmentPolicy;
import com.dorvinia.cylavik.download.db.DataBaseManager;
import com.dorvinia.cylavik.download.db.ThreadInfo;
import com.dorvinia.cylavik.sdk.platformtools.IOUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.Md5Util;
import com.dorvinia.cylavik.sdk.platformtools.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Downloads one request over HTTP: asks the length and range support, splits the file into
 * ranges (resuming stored ranges), fetches them side by side into the file, then checks the MD5
 * and unzips when asked. Pause keeps the stored ranges; cancel drops them and the file.
 */
public class DownloaderImpl implements Downloader {
    /**
     * The state goes to RUNNING on start, then to PAUSED or CANCELED from the caller's thread, or
     * to ENDED in run after completion or failure.
     */
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_CANCELED = 3;
    private static final int STATE_ENDED = 4;

    private final DownloadRequest request;
    private final DownloadResponseImpl response;
    private final ExecutorService executor;
    private final DataBaseManager db;
    private final String tag;
    private final DownloadConfiguration config;
    private final SegmentPolicy segmentPolicy;
    private final OnDownloaderDestroyedListener destroyedListener;
    private volatile int state;
    /** Set when one range fails, so the others stop. */
    private volatile boolean failed;

    public DownloaderImpl(DownloadRequest request, DownloadResponseImpl response, ExecutorService executor,
                          DataBaseManager db, String tag, DownloadConfiguration config,
                          SegmentPolicy segmentPolicy, OnDownloaderDestroyedListener destroyedListener) {
        this.request = request;
        this.response = response;
        this.executor = executor;
        this.db = db;
        this.tag = tag;
        this.config = config;
        this.segmentPolicy = segmentPolicy;
        this.destroyedListener = destroyedListener;
    }

    @Override
    public void start() {
        // Set before the task is queued, so isRunning is true at once and the workers' state
        // checks pass.
        state = STATE_RUNNING;
        response.onStarted();
        executor.execute(this::run);
    }

    @Override
    public void pause() {
        // Only a running task can pause; a later cancel still applies to a paused one.
        if (state == STATE_RUNNING) {
            state = STATE_PAUSED;
        }
    }

    @Override
    public void cancel() {
        if (state == STATE_RUNNING || state == STATE_PAUSED) {
            state = STATE_CANCELED;
        }
    }

    @Override
    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    private File targetFile() {
        File folder = request.getFolder() != null ? request.getFolder() : config.getDownloadFolder();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, String.valueOf(request.getName()));
    }

    private void run() {
        File file = targetFile();
        try {
            response.onConnecting();
            // The header bytes=0- asks for the whole file, and a 206 answer shows the server
            // honors ranges. Connect and each read time out after 15 s.
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUri()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Range", "bytes=0-");
            int code;
            long length;
            boolean rangeSupport;
            try {
                code = conn.getResponseCode();
                length = contentLength(conn);
                rangeSupport = code == HttpURLConnection.HTTP_PARTIAL;
                if (rangeSupport) {
                    // With 206, Content-Length is only the part's size, so the total is read after
                    // the slash: "bytes 0-1048575/1048576" gives 1,048,576. A non-number there
                    // throws and is reported as an I/O error.
                    String contentRange = conn.getHeaderField("Content-Range");
                    int slash = contentRange == null ? -1 : contentRange.lastIndexOf('/');
                    if (slash >= 0) {
                        length = Long.parseLong(contentRange.substring(slash + 1).trim());
                    }
                }
            } finally {
                // Only headers are needed, so the probe is closed without reading its body; the
                // status check follows.
                conn.disconnect();
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(DownloadException.ERROR_HTTP, "http status " + code);
            }
            response.onConnected(length, rangeSupport);

            List<ThreadInfo> infos = db.getThreadInfos(tag);
            // Stored progress is used only when rows exist, ranges are honored and the partial
            // file is still there. Otherwise the rows and file are dropped and every range starts
            // again with 0 bytes finished.
            if (infos.isEmpty() || !rangeSupport || !file.exists()) {
                db.delete(tag);
                infos = new ArrayList<>();
                List<long[]> ranges = segmentPolicy.split(length, rangeSupport);
                for (int i = 0; i < ranges.size(); i++) {
                    ThreadInfo info = new ThreadInfo(i, tag, request.getUri(), ranges.get(i)[0], ranges.get(i)[1], 0);
                    infos.add(info);
                    db.insert(info);
                }
                if (file.exists()) {
                    file.delete();
                }
            }
            fetchAll(file, infos, length, rangeSupport);
            // A pause or cancel during fetching ends here, before verification, so a partial file
            // is never checked or unzipped.
            if (state != STATE_RUNNING) {
                end(file);
                return;
            }
            verifyAndUnzip(file);
            // Rows are deleted only after verification passes, and a forced 100% progress and the
            // ENDED state come before onCompleted.
            db.delete(tag);
            response.onProgress(length, length, true);
            state = STATE_ENDED;
            response.onCompleted();
        } catch (DownloadException e) {
            fail(e);
        } catch (Exception e) {
            // Any other exception becomes ERROR_IO with its cause kept; a null message becomes the
            // text "null".
            fail(new DownloadException(DownloadException.ERROR_IO, String.valueOf(e.getMessage()), e));
        }
        destroyedListener.onDestroyed(tag, this);
    }

    /** Content-Length as a long (-1 when absent). */
    private static long contentLength(HttpURLConnection conn) {
        // Parsed as a long so a length beyond the int range survives; a missing or non-numeric
        // header gives -1.
        try {
            String value = conn.getHeaderField("Content-Length");
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void fail(DownloadException e) {
        // A failure after a pause or cancel is reported as that pause or cancel, not through
        // onFailed.
        if (state != STATE_RUNNING) {
            end(targetFile());
            return;
        }
        Ln.w("lzdownload %s failed: %s", tag, e.getMessage());
        state = STATE_ENDED;
        response.onFailed(e);
    }

    /** A paused or canceled task stops here. */
    private void end(File file) {
        // Cancel drops the rows and the partial file, while pause keeps both so the next start
        // resumes. Other states report nothing.
        if (state == STATE_CANCELED) {
            db.delete(tag);
            file.delete();
            response.onCanceled();
        } else if (state == STATE_PAUSED) {
            response.onPaused();
        }
    }

    private void fetchAll(File file, List<ThreadInfo> infos, long length, boolean rangeSupport) throws Exception {
        // Cleared on each run so an earlier failure does not stop the new workers.
        failed = false;
        List<Future<?>> futures = new ArrayList<>();
        // A one-slot array because the lambdas can capture only effectively final locals. If
        // several ranges fail, the last error stored is the one thrown.
        final Exception[] error = new Exception[1];
        for (ThreadInfo info : infos) {
            // Skips ranges already complete, such as start 100, end 200 and 100 finished. A range
            // ending at 0 or -1, which means an unknown length, is never skipped.
            if (info.getEnd() > 0 && info.getStart() + info.getFinished() >= info.getEnd()) {
                continue;
            }
            futures.add(executor.submit(() -> {
                try {
                    fetch(file, info, infos, length, rangeSupport);
                } catch (Exception e) {
                    synchronized (error) {
                        error[0] = e;
                    }
                    failed = true;
                }
            }));
        }
        // Workers catch their own exceptions, so this wait only makes sure all of them have ended
        // before an error is thrown.
        for (Future<?> f : futures) {
            f.get();
        }
        if (error[0] != null) {
            throw error[0];
        }
    }

    private void fetch(File file, ThreadInfo info, List<ThreadInfo> infos, long length, boolean rangeSupport) throws Exception {
        // Resumes after the bytes already written: a start of 1,000 with 250 finished fetches from
        // 1,250.
        long from = info.getStart() + info.getFinished();
        HttpURLConnection conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (rangeSupport) {
            // HTTP ranges are inclusive, so the exclusive end is reduced by one. Without range
            // support no header is sent; the rows are then always fresh, so from is 0 and the
            // whole body is written from the start.
            conn.setRequestProperty("Range", "bytes=" + from + "-" + (info.getEnd() - 1));
        }
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(DownloadException.ERROR_HTTP, "http status " + code);
            }
            in = conn.getInputStream();
            // Each worker opens its own handle and seeks to its offset, so the ranges write
            // separate parts of one file. Mode "rw" creates the file if it is missing.
            out = new RandomAccessFile(file, "rw");
            out.seek(from);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                // Checked before writing, so the buffer just read is dropped and not counted; a
                // resume requests it again.
                if (state != STATE_RUNNING || failed) {
                    break;
                }
                out.write(buf, 0, n);
                info.setFinished(info.getFinished() + n);
                // Saved after every buffer, so a resume starts at the exact next byte.
                db.update(tag, info.getId(), info.getFinished());
                // Sums every range's finished count, including ranges skipped as complete, to
                // report the whole file's progress; the delivery throttles these reports.
                long done = 0;
                for (ThreadInfo i : infos) {
                    done += i.getFinished();
                }
                response.onProgress(done, length, false);
            }
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            conn.disconnect();
        }
    }

    private void verifyAndUnzip(File file) throws DownloadException {
        String md5 = request.getMd5();
        // Checked only when an MD5 is given. The digest is written as lowercase hex and compared
        // ignoring case.
        if (md5 != null && !md5.isEmpty()) {
            String actual;
            try (FileInputStream in = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    digest.update(buf, 0, n);
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    hex.append(String.format("%02x", b));
                }
                actual = hex.toString();
            } catch (Exception e) {
                throw new DownloadException(DownloadException.ERROR_IO, "read " + file, e);
            }
            if (!md5.equalsIgnoreCase(actual)) {
                // On a mismatch the file is deleted but the rows stay, so the next start finds no
                // file and splits again from scratch.
                file.delete();
                throw new DownloadException(DownloadException.ERROR_MD5, "md5 mismatch " + actual);
            }
        }
        // Unzipping runs only after the MD5 check passes, into the request's unzip folder.
        if (request.isNeedUnzip()) {
            try {
                ZipUtils.upZipFile(file, request.getUnzipDir());
            } catch (Exception e) {
                throw new DownloadException(DownloadException.ERROR_UNZIP, "unzip " + file, e);
            }
        }
    }
}
