/*
 * Serves a 100,000-byte body from a JDK HttpServer on a free loopback port, then runs two
 * downloads through the DownloadManager singleton into the cache folder "dl". Each download gets
 * its own Events listener. idleUntil pumps Robolectric's main looper and sleeps until that
 * listener records an end. The first download checks the event order and the stored bytes. The
 * second declares a different MD5 and checks that the download fails with ERROR_MD5 and leaves no
 * file.
 */
package com.dorvinia.cylavik.download;

import android.os.Looper;

import com.dorvinia.cylavik.sdk.platformtools.Md5Util;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DownloadManager fetching a file served on 127.0.0.1 into the request's folder, and refusing one
 * whose MD5 doesn't match.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final byte[] BODY = new byte[100_000];
    private static HttpServer http;

    @BeforeClass
    public static void serve() throws Exception {
        for (int i = 0; i < BODY.length; i++) {
            // Fills the body with a repeating pattern, not zeros, so the byte comparison and the
            // MD5 check mean something; for example, i = 9 gives 279, which wraps to (byte) 23.
            BODY[i] = (byte) (i * 31);
        }
        // Port 0 lets the OS choose a free port, which the test reads back through getAddress;
        // backlog 0 means the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/pkg.bin", exchange -> {
            // Sending the exact length as the content length is what lets onConnected report
            // 100000, which the test expects as "connected:100000".
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        http.start();
    }

    @AfterClass
    public static void stop() {
        http.stop(0);
    }

    /** Records the events of one task. */
    static class Events implements DownloadListener {
        /**
         * Only started, connected, completed and failed are recorded, and the other callbacks do
         * nothing, so the test can compare the whole sequence exactly.
         */
        final List<String> seen = new ArrayList<>();
        DownloadException failure;

        @Override
        public void onStarted(String taskId) {
            seen.add("started");
        }

        @Override
        public void onConnecting(String taskId) {
        }

        @Override
        public void onConnected(String taskId, long totalLength, boolean isRangeSupport) {
            seen.add("connected:" + totalLength);
        }

        @Override
        public void onProgress(String taskId, long curr, long total, int progress) {
        }

        @Override
        public void onCompleted(String taskId) {
            seen.add("completed");
        }

        @Override
        public void onDownloadPaused(String taskId) {
        }

        @Override
        public void onDownloadCanceled(String taskId) {
        }

        @Override
        public void onFailed(String taskId, DownloadException e) {
            failure = e;
            seen.add("failed");
        }

        /**
         * Used as the stop condition of idleUntil: either outcome ends the wait.
         */
        boolean ended() {
            return seen.contains("completed") || seen.contains("failed");
        }
    }

    private static void idleUntil(Events events) throws InterruptedException {
        // Gives up after 20 s without throwing, so a hung download shows up as a failed assertion
        // on the events rather than an endless loop.
        long end = System.currentTimeMillis() + 20000;
        while (!events.ended() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void downloadsTheFileAndChecksItsMd5() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication(),
                new DownloadConfiguration.Builder().setDownloadFolder(folder).build());
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/pkg.bin";

        Events ok = new Events();
        // No name is set, so the test expects the file under the URL's last path segment, pkg.bin,
        // in the request's folder.
        assertTrue(DownloadManager.getInstance().download(new DownloadRequest.Builder().setUri(url)
                .setFolder(folder).setMd5(Md5Util.getBytesMD5String(BODY)).build(), "ok", ok));
        idleUntil(ok);
        assertEquals(Arrays.asList("started", "connected:" + BODY.length, "completed"), ok.seen);
        assertArrayEquals(BODY, Files.readAllBytes(new File(folder, "pkg.bin").toPath()));

        Events bad = new Events();
        // The name bad.bin keeps this download apart from the first file; download's return value
        // isn't checked here, only the failure reported to the listener.
        DownloadManager.getInstance().download(new DownloadRequest.Builder().setUri(url).setName("bad.bin")
                .setFolder(folder).setMd5("00000000000000000000000000000000").build(), "bad", bad);
        idleUntil(bad);
        assertEquals(DownloadException.ERROR_MD5, bad.failure.getErrorCode());
        // The failed MD5 check must leave no file under the requested name.
        assertFalse(new File(folder, "bad.bin").exists());
    }
}
