/*
 * Runs LzPermission's runtime request flow from a plain Robolectric activity. A request starts
 * BridgeActivity, and the test builds that screen from the captured intent. It then sets the
 * shadow application's grant state and calls onRequestPermissionsResult itself. Finally it pumps
 * the main looper until the onGranted or onDenied callback has stored its list. The second test
 * queues two requests at once and checks that each is answered only through its own bridge screen,
 * one after the other.
 */
package com.dorvinia.cylavik.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorvinia.cylavik.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LzPermission asking for a runtime permission through the bridge screen: granted when the user
 * allows it, denied (with the missing permissions) when not.
 */
@RunWith(RobolectricTestRunner.class)
public class LzPermissionTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Pumps the main looper every 10 ms until the activity's shadow reports a started activity or
     * 5 s pass. On timeout it returns null, which callers either assert on or pass straight to
     * buildActivity.
     */
    private static Intent waitForBridge(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return intent;
    }

    /**
     * Same 5 s looper-pumping loop for results that arrive asynchronously. It does not fail on
     * timeout; the assertions after it do.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Each callback stores the list it is given in its AtomicReference, so null afterwards means
     * that branch never ran.
     */
    private static void ask(Activity activity, AtomicReference<List<String>> granted, AtomicReference<List<String>> denied) {
        LzPermission.with(activity).runtime().permission(PHONE)
                .onGranted(granted::set)
                .onDenied(denied::set)
                .start();
    }

    @Test
    public void grantedWhenAllowedDeniedWhenNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The permission starts denied, so hasPermissions is false and the request has to go
        // through the bridge screen.
        shadowOf(app).denyPermissions(PHONE);
        assertFalse(LzPermission.hasPermissions(activity, PHONE));

        AtomicReference<List<String>> granted = new AtomicReference<>();
        AtomicReference<List<String>> denied = new AtomicReference<>();
        ask(activity, granted, denied);
        Intent bridge = waitForBridge(activity);
        assertNotNull("the bridge screen was opened", bridge);
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        BridgeActivity screen = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        // The shadow app is granted the permission before the result is delivered, so the app's
        // state agrees with the GRANTED result handed in.
        shadowOf(app).grantPermissions(PHONE);
        screen.onRequestPermissionsResult(0x1c, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> granted.get() != null);
        assertEquals(PHONE, granted.get().get(0));
        assertNull(denied.get());
        // After passing the answer on, the bridge screen finishes itself.
        assertTrue(screen.isFinishing());

        // The grant from the first round still holds on the same application, so it is revoked
        // before the second request.
        shadowOf(app).denyPermissions(PHONE);
        AtomicReference<List<String>> granted2 = new AtomicReference<>();
        AtomicReference<List<String>> denied2 = new AtomicReference<>();
        ask(activity, granted2, denied2);
        BridgeActivity screen2 = Robolectric.buildActivity(BridgeActivity.class, waitForBridge(activity)).setup().get();
        screen2.onRequestPermissionsResult(0x1c, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        idleUntil(() -> denied2.get() != null);
        assertEquals(PHONE, denied2.get().get(0));
        assertNull(granted2.get());
    }

    @Test
    public void twoRequestsBackToBackAreEachAnsweredAfterTheirOwnScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).denyPermissions(PHONE);

        AtomicReference<List<String>> granted = new AtomicReference<>();
        AtomicReference<List<String>> denied = new AtomicReference<>();
        AtomicReference<List<String>> granted2 = new AtomicReference<>();
        AtomicReference<List<String>> denied2 = new AtomicReference<>();
        ask(activity, granted, denied);
        // Both requests are made before any bridge screen exists.
        ask(activity, granted2, denied2);

        // Only the first bridge intent is taken here. The assertion that denied2 is still null
        // after answering it shows that one screen's answer does not reach the other request.
        BridgeActivity screen = Robolectric.buildActivity(BridgeActivity.class, waitForBridge(activity)).setup().get();
        screen.onRequestPermissionsResult(0x1c, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        idleUntil(() -> denied.get() != null);
        assertEquals(Collections.singletonList(PHONE), denied.get());
        assertNull(denied2.get());

        // The second bridge is fetched only once the first request has its answer, then answered
        // on its own screen.
        Intent bridge2 = waitForBridge(activity);
        assertNotNull("the second bridge screen was opened", bridge2);
        BridgeActivity screen2 = Robolectric.buildActivity(BridgeActivity.class, bridge2).setup().get();
        screen2.onRequestPermissionsResult(0x1c, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        idleUntil(() -> denied2.get() != null);
        assertEquals(Collections.singletonList(PHONE), denied2.get());
    }
}
