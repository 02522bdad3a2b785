package com.galrafen.you.testing;

import com.dorvinia.cylavik.itnet2.remote.ITNetSvcProxy;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host: each test's app begins as a new process, with empty loopers. Robolectric empties them
 * when a test ends, but work that the last test's threads post after that (an answer landing, a
 * binding answered) would run in the next test's setup, against views and an app that are gone.
 */
public class FreshLoopers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // the platform net proxy's worker binds its service every 100 ms while unbound: it stops
        // with its app, before its bindings are dropped
        Thread worker = ReflectionHelpers.getField(ITNetSvcProxy.INSTANCE, "worker");
        if (worker != null) {
            worker.interrupt();
            try {
                worker.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowPausedLooper.resetLoopers();
    }
}
