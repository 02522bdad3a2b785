package com.galrafen.you.testing;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;

import java.util.concurrent.BlockingDeque;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host: each test's app begins as a new process, with empty loopers. Robolectric empties them
 * when a test ends, but work that the last test's threads post after that (an answer landing, a
 * picture decoded, a binding answered) would run in the next test's setup, against views and an
 * app that are gone. So, before the next app is set up, the last app's net proxy worker is
 * stopped and its queued tasks and event-bus subscribers dropped, its backend answers in flight
 * land (up to 5 s), its Glide (executors, caches in the last app's folders, a failed set-up) is
 * torn down, and then what they posted is dropped.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // the platform net proxy's worker binds its service every 100 ms while unbound
        Thread worker = ReflectionHelpers.getField(ITNetSvcProxy.INSTANCE, "worker");
        if (worker != null) {
            worker.interrupt();
        }
        // a new process's proxy has no tasks queued by the last app
        ReflectionHelpers.<BlockingDeque<?>>getField(ITNetSvcProxy.INSTANCE, "taskQueue").clear();
        // nor an event bus whose subscribers are the last app's screens (a login would still reach them)
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        OkHttpClient client = ReflectionHelpers.getStaticField(NetApiProvide.class, "client");
        long end = System.currentTimeMillis() + 5000;
        try {
            if (worker != null) {
                worker.join(1000);
            }
            while (client != null && client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // under Glide's lock, so a set-up that a last-test thread began has ended; one that failed
        // leaves Glide's "initializing" flag set, and every later Glide.get() would refuse
        synchronized (Glide.class) {
            Glide.tearDown();
            ReflectionHelpers.setStaticField(Glide.class, "isInitializing", false);
        }
        ShadowPausedLooper.resetLoopers();
    }
}
