/*
 * Binder callback that carries one int, the network state, to a listener. A Proxy packs the int
 * behind the interface token and blocks until the remote Stub has run fireState. Inside the
 * listener's own process, asInterface returns the Stub itself, so fireState is a plain method
 * call.
 */
package com.dorvinia.cylavik.itnet.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told the new network state (AIDL interface, written out as aidl generates it).
 */
public interface IOnNetworkChange extends IInterface {
    void fireState(int state) throws RemoteException;

    abstract class Stub extends Binder implements IOnNetworkChange {
        private static final String DESCRIPTOR = "com.dorvinia.cylavik.itnet.services.coreservices.IOnNetworkChange";
        static final int TRANSACTION_fireState = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOnNetworkChange asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOnNetworkChange) {
                return (IOnNetworkChange) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the system's descriptor query without checking the token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // The single method: the token is checked, then the int is read from the position
            // where the Proxy wrote it.
            if (code == TRANSACTION_fireState) {
                data.enforceInterface(DESCRIPTOR);
                fireState(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOnNetworkChange {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void fireState(int state) throws RemoteException {
                // Flags 0 makes the call synchronous, so a slow listener delays the caller. An
                // exception thrown by the remote fireState is rethrown by readException, and both
                // Parcels are recycled in finally.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    mRemote.transact(TRANSACTION_fireState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
