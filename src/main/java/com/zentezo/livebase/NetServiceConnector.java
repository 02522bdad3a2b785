/*
 * Binds the app's NetService and binds again each time the service disconnects. bindNetService
 * builds an explicit intent limited to the app's package and binds through application's context,
 * so application must be set before the first bind.
 */
package com.zentezo.livebase;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zentezo.livebase.network.NetService;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public final class NetServiceConnector
{
    Application application;
    private ServiceConnection connection;

    public NetServiceConnector()
    {
        connection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                Ln.d("onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                // Rebinding uses the global application context, not the context passed to the
                // first bind.
                reconnect();
            }
        };
    }

    public void bindNetService(Context ctx)
    {
        Intent netService = new Intent(ctx, NetService.class);
        netService.setPackage(ctx.getPackageName());
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed; a false result
        // is only logged.
        if (!this.application.getApplicationContext().bindService(netService, this.connection, 1))
            Ln.d("bindService failed, may be caused by some crashes");
    }

    public void reconnect()
    {
        Ln.d("onServiceDisconnected");
        bindNetService(ApplicationContext.getContext());
    }
}
