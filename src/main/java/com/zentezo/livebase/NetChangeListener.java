/*
 * Receives states from a dispatcher's network event and reposts each one to the main thread, where
 * it goes to every listener in the owner's firePool. For state 5 it also starts a NetIpThread
 * lookup.
 */
package com.zentezo.livebase;

import android.os.RemoteException;

import com.dorvinia.cylavik.itnet.services.coreservices.IOnNetworkChange;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

final class NetChangeListener extends IOnNetworkChange.Stub
{
    final CylaVikCore owner;
    NetChangeListener(CylaVikCore owner){
        this.owner = owner;
    }
    @Override
    public void fireState(int param) throws RemoteException{
        final int state = param;
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates firePool directly while holding the lock, so listeners must not add or
                // remove listeners from inside fireState.
                synchronized(CylaVikCore.FIRE_POOL_LOCK)
                {
                    Ln.d("qrd fireState IOnNetworkChange firePool size=%s,state=%s",
                            owner.firePool.size(), state);

                    for (IOnNetworkChange change : owner.firePool) {
                        try {
                            Ln.d("IOnNetworkChange run change=%s", change);

                            change.fireState(state);

                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        // The lookup starts at once on its own thread rather than after main-thread delivery.
        if (state==5)
            new NetIpThread(this).start();
    }
}
