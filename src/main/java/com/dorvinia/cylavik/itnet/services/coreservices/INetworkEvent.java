/*
 * Binder interface with five calls: kill, two that return a long and an int, and two that pass an
 * IOnNetworkChange listener. Stub.asInterface yields the Stub object itself inside its own
 * process, and a Proxy elsewhere. The Proxy packs each call into a Parcel, and the remote Stub's
 * onTransact unpacks it and calls the abstract method. Both sides must agree on the transaction
 * codes and on the order of every read and write, since nothing else in the Parcel identifies a
 * value.
 */
package com.dorvinia.cylavik.itnet.services.coreservices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The network state the service keeps, with listeners (AIDL interface, written out as aidl
 * generates it).
 */
public interface INetworkEvent extends IInterface {
    void kill() throws RemoteException;

    long getServiceRestoreTime() throws RemoteException;

    int getState() throws RemoteException;

    void registInterface(IOnNetworkChange c) throws RemoteException;

    void unregistInterface(IOnNetworkChange c) throws RemoteException;

    abstract class Stub extends Binder implements INetworkEvent {
        private static final String DESCRIPTOR = "com.dorvinia.cylavik.itnet.services.coreservices.INetworkEvent";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; the Proxy and the onTransact switch
         * select a method only by this number.
         */
        static final int T_KILL = IBinder.FIRST_CALL_TRANSACTION;
        static final int T_RESTORE_TIME = T_KILL + 1;
        static final int T_STATE = T_KILL + 2;
        static final int T_REGIST = T_KILL + 3;
        static final int T_UNREGIST = T_KILL + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INetworkEvent asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INetworkEvent) {
                return (INetworkEvent) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's query for the descriptor, answered before any
            // token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case T_KILL:
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it names another interface.
                    data.enforceInterface(DESCRIPTOR);
                    kill();
                    reply.writeNoException();
                    return true;
                case T_RESTORE_TIME:
                    data.enforceInterface(DESCRIPTOR);
                    long time = getServiceRestoreTime();
                    // writeNoException must come before the result, so the Proxy's readException
                    // sees success and then reads the long.
                    reply.writeNoException();
                    reply.writeLong(time);
                    return true;
                case T_STATE:
                    data.enforceInterface(DESCRIPTOR);
                    int state = getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case T_REGIST:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder. Across processes asInterface wraps it in a
                    // new Proxy on each call, so register and unregister give different wrappers
                    // for one listener; only asBinder() links them.
                    registInterface(IOnNetworkChange.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case T_UNREGIST:
                    data.enforceInterface(DESCRIPTOR);
                    unregistInterface(IOnNetworkChange.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the system codes and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements INetworkEvent {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Shared by every Proxy method: it writes the token and an optional binder argument,
             * then makes a blocking call (flags 0). It rethrows any exception the service wrote
             * and hands back the reply for the caller to read and recycle; the request Parcel is
             * recycled in finally.
             */
            private Parcel call(int code, IInterface arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeStrongBinder(arg.asBinder());
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void kill() throws RemoteException {
                call(T_KILL, null).recycle();
            }

            @Override
            public long getServiceRestoreTime() throws RemoteException {
                Parcel reply = call(T_RESTORE_TIME, null);
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel reply = call(T_STATE, null);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void registInterface(IOnNetworkChange c) throws RemoteException {
                call(T_REGIST, c).recycle();
            }

            @Override
            public void unregistInterface(IOnNetworkChange c) throws RemoteException {
                call(T_UNREGIST, c).recycle();
            }
        }
    }
}
