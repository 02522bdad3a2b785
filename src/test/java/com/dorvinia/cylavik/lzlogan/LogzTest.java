package com.dorvinia.cylavik.lzlogan;

import android.os.Bundle;
import android.util.Log;

import com.dianping.logan.Logan;
import com.dianping.logan.action.SendLogAction;
import com.dorvinia.cylavik.lzlogan.upload.RealSendRunnable;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Logz writing a log: printf messages under the tag given, throwables with their stack, and
 * objects (a Bundle) through the parsers; what it writes lands in Logan's day file, which the
 * Logan send path hands to the upload (RealSendRunnable).
 */
@RunWith(RobolectricTestRunner.class)
public class LogzTest {
    private static ShadowLog.LogItem last(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.get(items.size() - 1);
    }

    @Test
    public void writesFormattedThrowablesAndObjects() {
        Logz.tag("LogzTest").i("room %d has %s", 7, "guests");
        ShadowLog.LogItem item = last("LogzTest");
        assertEquals(Log.INFO, item.type);
        assertEquals("room 7 has guests", item.msg);

        Logz.tag("LogzTest").e(new IllegalStateException("boom"));
        item = last("LogzTest");
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.msg.contains("IllegalStateException: boom"));

        Bundle bundle = new Bundle();
        bundle.putString("liveId", "42");
        Logz.tag("LogzTest").d(bundle);
        assertTrue(last("LogzTest").msg.contains("'liveId' => 42"));

        // without a tag the default one is used
        Logz.w("no tag %s", Collections.singletonList(1));
        assertEquals("no tag [1]", last("LzLive_").msg);
    }

    private static SendLogAction send(RealSendRunnable runnable, String url, String day) {
        SendLogAction action = new SendLogAction();
        action.type = SendLogAction.TYPE_LIZHI_LOG;
        action.uploadPath = url;
        action.tag = day;
        action.sendLogRunnable = runnable;
        return action;
    }

    @Test
    public void theLogWrittenIsSentFromTheDayFile() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/log", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
            }
            bodies.add(body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        http.start();
        try {
            // as in a new process, Logan takes this app's folder (it keeps the first one it was
            // given, so in a whole run its day file would hold every earlier test's logs)
            ReflectionHelpers.setStaticField(Logan.class, "sDir", null);
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/log";
            String mark = "gift " + System.nanoTime();
            Logz.tag("LogzTest").i("sent %s", mark);

            // a day with nothing written: no file, nothing sent
            RealSendRunnable noFile = new RealSendRunnable();
            Logan.s(send(noFile, url, "2001-01-01"));
            // today's file (the actions run in order, so this comes last)
            Logan.s(send(new RealSendRunnable(), url, null));

            String body = bodies.poll(20, TimeUnit.SECONDS);
            assertNotNull("today's log file was not sent", body);
            assertTrue(body, body.contains("\"c\":\"LogzTest: sent " + mark + "\""));
            assertTrue(body.contains("\"f\":" + Log.INFO));
            assertEquals(-1, noFile.getLastCode());
            assertTrue(bodies.isEmpty());
        } finally {
            http.stop(0);
        }
    }
}
