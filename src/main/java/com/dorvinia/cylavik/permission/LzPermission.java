/*
 * Checks and asks for runtime permissions. The private denied() method is the single test behind
 * both paths. A RuntimeRequest collects the permissions and two callbacks, then start() either
 * answers at once or hands the array to BridgeRequest, whose callback posts answer() to the main
 * looper. answer() checks again, so the outcome reflects what the user chose on the bridge screen.
 */
package com.dorvinia.cylavik.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.cylavik.permission.bridge.BridgeRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: hasPermissions checks, with(ctx).runtime().permission(..)
 * .onGranted(..).onDenied(..).start() asks through the bridge screen for the missing ones and
 * answers on the main thread.
 */
public class LzPermission {

    /**
     * Callback given a permission list: every permission asked for on grant, only the
     * still-missing ones on deny.
     */
    public interface Action<T> {
        void onAction(T data);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return denied(context, permissions).isEmpty();
    }

    private static List<String> denied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        // Before API 23 nothing counts as missing, and a null array also gives an empty list,
        // which makes hasPermissions true.
        if (Build.VERSION.SDK_INT < 23 || permissions == null) {
            return denied;
        }
        for (String p : permissions) {
            if (context.checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    public static final class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public RuntimeRequest runtime() {
            return new RuntimeRequest(context);
        }
    }

    public static final class RuntimeRequest {
        private final Context context;
        /**
         * Empty by default, so start() without permission(..) finds nothing missing and calls
         * granted with an empty list.
         */
        private String[] permissions = new String[0];
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        RuntimeRequest(Context context) {
            this.context = context;
        }

        public RuntimeRequest permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public RuntimeRequest onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public RuntimeRequest onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            if (hasPermissions(context, permissions)) {
                answer();
                return;
            }
            // The bridge callback may arrive off the main thread, so answer() is posted to the
            // main looper; the bridge screen gets the full array, not just the missing entries.
            BridgeRequest.execute(new BridgeRequest(new BridgeRequest.Source(context),
                    BridgeRequest.TYPE_PERMISSION, permissions, () ->
                    new Handler(Looper.getMainLooper()).post(this::answer)));
        }

        private void answer() {
            List<String> missing = denied(context, permissions);
            if (missing.isEmpty()) {
                if (granted != null) {
                    // Reports every permission asked for, in the given order; neither callback
                    // runs if it was never set.
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }
    }
}
