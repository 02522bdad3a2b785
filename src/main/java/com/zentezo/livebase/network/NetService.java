/*
 * Service that wires up the Core networking layer when it is created. It installs a bump handler
 * for ITAlarmHandler whose methods are empty, then gives Core a NetworkEvent, the service itself
 * as network state, and a NetWorker. Binding is refused, and the push, validation and connection
 * callbacks have empty bodies.
 */
package com.zentezo.livebase.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dorvinia.cylavik.itnet.services.coreservices.Core;
import com.dorvinia.cylavik.itnet.services.coreservices.IPushListener;
import com.dorvinia.cylavik.itnet.services.coreservices.NetWorkState;
import com.dorvinia.cylavik.itnet.services.coreservices.NetWorker;
import com.dorvinia.cylavik.itnet.services.coreservices.NetworkEvent;
import com.dorvinia.cylavik.sdk.platformtools.BumpHandle;
import com.dorvinia.cylavik.sdk.platformtools.ITAlarmHandler;

public class NetService extends Service implements IPushListener, NetWorkState {
    @Override
    public void onCreate() {
        super.onCreate();
        // The alarm handler is initialised before the Core setup; its stop and bump bodies are
        // empty.
        ITAlarmHandler.init(new BumpHandle() {
            @Override
            public void stop() {

            }

            @Override
            public void bump() {

            }
        });

        Core.setNetworkEvent(new NetworkEvent());
        Core.setNetWorkState(this);
        Core.setNetWorker(new NetWorker());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service; both paths return the base
        // class result.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onPush(int pushTag, byte[] tipPushResult) {

    }

    @Override
    public void onConnectValidateSuccess(String token) {

    }

    @Override
    public void connection(boolean success) {


    }
}
