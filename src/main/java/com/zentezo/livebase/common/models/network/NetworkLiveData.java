/*
 * Holds one process-wide LiveData of the active network. getInstance builds it once from the
 * application context. When the first observer becomes active, onActive registers a connectivity
 * receiver, and each broadcast calls update to read the ConnectivityManager and set the value.
 * When none remain active, onInactive unregisters the receiver.
 */
package com.zentezo.livebase.common.models.network;

import android.arch.lifecycle.LiveData;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network (null when offline), updated from connectivity broadcasts while observed.
 */
public class NetworkLiveData extends LiveData<NetworkInfo> {

    private static NetworkLiveData sInstance;

    private final Context mContext;
    /**
     * Registered without a Handler, so onReceive runs on the main thread, which setValue requires.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    private NetworkLiveData(Context context) {
        // The application context outlives any Activity passed in, so the singleton holds no
        // Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized NetworkLiveData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkLiveData(context);
        }
        return sInstance;
    }

    private void update() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        setValue(manager == null ? null : manager.getActiveNetworkInfo());
    }

    @Override
    protected void onActive() {
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onInactive() {
        mContext.unregisterReceiver(mReceiver);
    }
}
