/*
 * Serves one 8×8 PNG from a JDK HttpServer on loopback: paths starting with /pic.png get 200 and
 * the image, and every other path gets 404 with no body. The test puts two 100×100 ImageViews in
 * an activity, initializes LZImageLoader with it, and loads one existing and one missing image
 * through a single listener. The main looper is pumped until that listener reports a bitmap or an
 * exception.
 */
package com.dorvinia.cylavik.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dorvinia.cylavik.library.glide.listener.ImageLoadingListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * LZImageLoader showing an image served on 127.0.0.1 through the platform's Glide loaders, and
 * reporting a missing one.
 */
@RunWith(RobolectricTestRunner.class)
public class LZImageLoaderTest {
    private static HttpServer http;
    private static final AtomicInteger hits = new AtomicInteger();

    @BeforeClass
    public static void serve() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG is encoded once at class setup, and every /pic.png request gets the same bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            hits.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().startsWith("/pic.png");
            // A length of -1 tells HttpServer that the 404 has no body, so nothing is written for
            // a missing path.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        http.start();
    }

    @AfterClass
    public static void stop() {
        http.stop(0);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsTheImageAndReportsAMissingOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.LinearLayout screen = new android.widget.LinearLayout(activity);
        ImageView imageView = new ImageView(activity);
        ImageView other = new ImageView(activity);
        // Each view gets a fixed 100×100 size inside the activity's content, so it has a size when
        // the loader draws into it.
        screen.addView(imageView, 100, 100);
        screen.addView(other, 100, 100);
        activity.setContentView(screen);
        // The loader is initialized with the activity before any displayImage call.
        LZImageLoader.getInstance().init(activity);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();

        AtomicReference<Bitmap> ready = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onException(String url, View view, Exception e) {
                // A null exception is replaced so failed is still set and the wait ends on any
                // failure.
                failed.set(e == null ? new Exception("failed") : e);
            }

            @Override
            public void onResourceReady(String url, View view, Bitmap resource) {
                ready.set(resource);
            }
        };
        LZImageLoader.getInstance().displayImage(base + "/pic.png", imageView, listener);
        // Waits for either callback, so a failure ends the wait at once and is reported by
        // assertNull.
        idleUntil(() -> ready.get() != null || failed.get() != null);
        assertNull(failed.get());
        assertNotNull(ready.get());
        assertNotNull(imageView.getDrawable());

        LZImageLoader.getInstance().displayImage(base + "/gone.png", other, listener);
        // The same listener is reused; failed is still null after the first load, so this wait
        // ends only when the missing image is reported.
        idleUntil(() -> failed.get() != null);
        assertNotNull(failed.get());
        // The second view must stay without a drawable after the 404.
        assertEquals(null, other.getDrawable());
    }
}
