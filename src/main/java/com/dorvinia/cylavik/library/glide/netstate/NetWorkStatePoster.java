/*
 * Tracks whether the device has a network and announces changes as a local broadcast with action
 * com.dorvinia.glide.NET_STATE_CHANGE and a boolean netState extra, which ImageNoNetResumer
 * listens for. start picks the mechanism by API level: the default-network callback from 26, a
 * callback on a default-built NetworkRequest from 21, and a CONNECTIVITY_ACTION receiver below
 * that. Every path updates the static hasConnected that getConnectionState returns. Each call to
 * start registers one more listener.
 */
package com.dorvinia.cylavik.library.glide.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

public class NetWorkStatePoster {

    /**
     * Written from connectivity callbacks and read by ImageNoNetResumer to decide whether a failed
     * reload is dropped.
     */
    private static boolean hasConnected;

    public static boolean getConnectionState() {
        return hasConnected;
    }

    public static void start(final Context context) {
        final ConnectivityManager connectionService =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionService == null) {
            return;
        }
        ConnectivityManager.NetworkCallback networkCallback = null;
        if (Build.VERSION.SDK_INT >= 21) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                // Per-registration flag: the first availability or loss event only records state,
                // so the report that follows registration is not broadcast. The other callbacks
                // clear it too, so later events are announced.
                private boolean firstCallback = true;

                @Override
                public void onAvailable(Network network) {
                    hasConnected = true;
                    if (firstCallback) {
                        firstCallback = false;
                        return;
                    }
                    sendNetWorkState(context, true);
                }

                @Override
                public void onLost(Network network) {
                    // Below 26 the callback watches every network matching the request, so losing
                    // one may leave another active; if the active network is still connected,
                    // state stays true and nothing is sent.
                    if (Build.VERSION.SDK_INT < 26) {
                        NetworkInfo activeInfo = connectionService.getActiveNetworkInfo();
                        if (activeInfo != null && activeInfo.isConnected()) {
                            hasConnected = true;
                            firstCallback = false;
                            return;
                        }
                    }
                    hasConnected = false;
                    if (firstCallback) {
                        firstCallback = false;
                        return;
                    }
                    sendNetWorkState(context, false);
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    // Unlike onAvailable and onLost, a losing event is broadcast even when it is
                    // the first callback.
                    hasConnected = false;
                    if (firstCallback) {
                        firstCallback = false;
                    }
                    sendNetWorkState(context, false);
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    if (firstCallback) {
                        firstCallback = false;
                    }
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    if (firstCallback) {
                        firstCallback = false;
                    }
                }

                @Override
                public void onUnavailable() {
                    if (firstCallback) {
                        firstCallback = false;
                    }
                }
            };
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // networkCallback is non-null here because SDK 26 and above also passed the >= 21
            // check above.
            connectionService.registerDefaultNetworkCallback(networkCallback);
        } else if (Build.VERSION.SDK_INT >= 21) {
            connectionService.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Sends a broadcast for every connectivity intent, without the first-event suppression
            // the callbacks use.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    hasConnected = connectionService.getActiveNetworkInfo() != null
                            && connectionService.getActiveNetworkInfo().isConnected();
                    sendNetWorkState(context, hasConnected);
                }
            }, filter);
        }
    }

    private static void sendNetWorkState(Context context, boolean connectState) {
        Intent intent = new Intent();
        intent.setAction("com.dorvinia.glide.NET_STATE_CHANGE");
        // Local broadcasts stay inside this app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent.putExtra("netState", connectState));
    }
}
