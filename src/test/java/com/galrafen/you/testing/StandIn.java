package com.galrafen.you.testing;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.sp.UserSp;
import com.dorvinia.cylavik.testing.LongLinkStandIn;
import com.galrafen.you.standin.LiveLongLinkHandlers;
import com.galrafen.you.standin.StandInServer;
import com.google.gson.JsonObject;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.ZoneInfo;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in backend, started once per test JVM on a free 127.0.0.1 port, is
 * what the app's HttpProtocol setting (System property api.baseUrl) points at.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /** Starts the server once; call it from a @BeforeClass so the app starts pointed at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = new StandInServer().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("api.baseUrl", server.baseUrl());
            System.setProperty("api.h5Url", "http://127.0.0.1:" + server.port() + "/h5/");
            // the app's picture hosts (named for this machine in src/test/resources/hosts) carry no
            // port: their requests reach this server, which serves each upload by its key, through
            // the JVM's http proxy setting (127.* and localhost are not proxied)
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            qiniuZone(server.port());
        }
        return server;
    }

    /**
     * The served Qiniu SDK asks Qiniu's zone server (https://uc.qbox.me) which host takes a
     * bucket's uploads; that answer is given here, as its cache holds it: the stand-in server's
     * Qiniu upload host on this machine, for the stand-in's bucket.
     */
    private static void qiniuZone(int port) {
        try {
            Class<?> index = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex");
            Object key = ReflectionHelpers.callConstructor(index,
                    ReflectionHelpers.ClassParameter.from(String.class, "standin"),
                    ReflectionHelpers.ClassParameter.from(String.class, "standin"));
            String host = "127.0.0.1:" + port;
            Map<Object, Object> zones = ReflectionHelpers.getField(AutoZone.autoZone, "zones");
            zones.put(key, new ZoneInfo(86400, Collections.singletonList(host), new HashMap<>(Collections.singletonMap(host, 0L))));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts the server's store back to its seed, and points ARouter at this test's Application. */
    public static void reset() {
        // the live SDK's long link: its stand-in server, reset, is where the net service connects
        // once the looper first runs (its binding is answered there)
        try {
            LongLinkStandIn.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // answers to the last test's requests: let them land now, and forget what they showed
        OkHttpClient client = ReflectionHelpers.getStaticField(NetApiProvide.class, "client");
        long end = System.currentTimeMillis() + 5000;
        do {
            while (client != null && client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // an answer landing may send the next request (a list reloaded after a delete)
            shadowOf(Looper.getMainLooper()).idle();
        } while (client != null && client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
        ShadowToast.reset();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
        server().store().reset();
        // ARouter initialises once per JVM and keeps the first test's Application as its context
        try {
            for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(type).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
        // ButterKnife ignores clicks until its "enable again" post runs; a test that ended
        // right after a click took that post away with its looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Idles the main looper (where network answers arrive) until the condition holds; its clock
     * follows real time meanwhile, as a device's runs on while it waits for answers.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        long last = System.nanoTime();
        // one pass first, so what the last action posted (e.g. ButterKnife's click re-enable) runs
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The file of what the view's picture was loaded from, once Glide has shown it there: the view's
     * request has completed, and Glide's disk cache keeps, for the address, the bytes it fetched.
     */
    public static File shownFrom(ImageView view, String url) {
        // Glide keeps a view's request as its tag
        idleUntil(() -> view.getTag() instanceof Request && ((Request) view.getTag()).isComplete());
        File[] fetched = new File[1];
        Glide.with(view).asFile().load(url).onlyRetrieveFromCache(true).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File file, Transition<? super File> transition) {
                fetched[0] = file;
            }
        });
        idleUntil(() -> fetched[0] != null);
        return fetched[0];
    }

    /** Whether the view shows, byte for byte, the file that the stand-in backend serves under /files/. */
    public static boolean showsServed(ImageView view, String file) {
        try {
            return Arrays.equals(Files.readAllBytes(Paths.get(StandIn.class.getResource("/standin/files/" + file).toURI())),
                    Files.readAllBytes(shownFrom(view, LiveLongLinkHandlers.file(file)).toPath()));
        } catch (IOException | java.net.URISyntaxException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a control as a finger can: it must show, with a size, on its laid-out screen (a click on
     * a 0 px view would pass where no finger reaches); then lets what the click posted run.
     */
    public static void tap(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!control.isShown() || control.getWidth() == 0 || control.getHeight() == 0) {
            throw new AssertionError("no finger can tap " + control + ": " + control.getWidth() + "x" + control.getHeight());
        }
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, whether a plain Toast or ToastUtils' own view. */
    public static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return toast.getView() == null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** Logs the seeded user in: a session on the server and its token in the app's UserSp. */
    public static void login(String userId) {
        JsonObject user = server().store().first("users", "userId", userId);
        String token = "t" + server().store().newId();
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("userId", userId);
        server().store().insert("tokens", session);
        UserSp.setToken(token);
        UserSp.setUserId(userId);
        if (user != null && user.has("mobile")) UserSp.saveUserMobile(user.get("mobile").getAsString());
    }
}
