/*
 * Signals that the bridge screen is done. send() broadcasts a fixed action limited to this app's
 * package. A receiver built with a callback runs that callback for each such broadcast between
 * register() and unRegister().
 */
package com.dorvinia.cylavik.permission.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Carries "the bridge screen is done" from BridgeActivity back to the waiting request, as a
 * broadcast inside the app.
 */
class Messenger extends BroadcastReceiver {
    static final String ACTION = "com.dorvinia.cylavik.permission.bridge.DONE";

    interface Callback {
        void onCallback();
    }

    static void send(Context context) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private final Context mContext;
    private final Callback mCallback;

    Messenger(Context context, Callback callback) {
        // Registers on the application context when there is one, so registration does not depend
        // on the activity that built it.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mCallback = callback;
    }

    void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        // From API 33 a receiver registered at runtime must state whether it is exported; this one
        // is registered as not exported.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(this, filter);
        }
    }

    void unRegister() {
        // Unregistering twice, or before register(), throws IllegalArgumentException, which is
        // swallowed so this can be called freely.
        try {
            mContext.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mCallback.onCallback();
    }
}
