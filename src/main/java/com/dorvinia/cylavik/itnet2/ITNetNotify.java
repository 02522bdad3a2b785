/*
 * Binder interface with four calls: one without arguments, one with a flag, one with an int and a
 * string, and one with two ints and a byte array that returns a boolean. The Proxy builds each
 * request with start(), which puts the interface token first, adds the arguments and sends them
 * through call(). The Stub checks the token, reads the arguments in the same order and calls the
 * abstract method. asInterface gives the Stub itself within one process and a Proxy across
 * processes.
 */
package com.dorvinia.cylavik.itnet2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the net service tells the app (AIDL interface, written out as aidl generates it): proxy
 * test done, authenticate, link state, pushes.
 */
public interface ITNetNotify extends IInterface {
    void proxyConnectFinish() throws RemoteException;

    void doAuth(boolean refresh) throws RemoteException;

    void onNetState(int state, String msg) throws RemoteException;

    boolean onPush(int id, int cmdId, byte[] buffer) throws RemoteException;

    abstract class Stub extends Binder implements ITNetNotify {
        private static final String DESCRIPTOR = "com.dorvinia.cylavik.itnet2.ITNetNotify";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; both sides select the method only
         * by this number.
         */
        static final int TRANSACTION_proxyConnectFinish = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_doAuth = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onNetState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPush = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITNetNotify asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITNetNotify) {
                return (ITNetNotify) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_proxyConnectFinish:
                    data.enforceInterface(DESCRIPTOR);
                    proxyConnectFinish();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_doAuth:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans cross as ints: the Proxy writes 1 or 0, and any non-zero value
                    // reads as true.
                    doAuth(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onNetState:
                    data.enforceInterface(DESCRIPTOR);
                    // msg may be null; writeString and readString carry null through.
                    onNetState(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPush: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates the arguments left to right, so id, cmdId and the array are
                    // read in the order the Proxy wrote them. A null array arrives as null.
                    boolean result = onPush(data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITNetNotify {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Takes ownership of data and recycles it even when the call fails. On success it
             * returns the reply, which the caller must read and recycle.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            /**
             * The token must be the first thing in every request, because the Stub's
             * enforceInterface reads it before any argument.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void proxyConnectFinish() throws RemoteException {
                call(TRANSACTION_proxyConnectFinish, start()).recycle();
            }

            @Override
            public void doAuth(boolean refresh) throws RemoteException {
                Parcel data = start();
                data.writeInt(refresh ? 1 : 0);
                call(TRANSACTION_doAuth, data).recycle();
            }

            @Override
            public void onNetState(int state, String msg) throws RemoteException {
                Parcel data = start();
                data.writeInt(state);
                data.writeString(msg);
                call(TRANSACTION_onNetState, data).recycle();
            }

            @Override
            public boolean onPush(int id, int cmdId, byte[] buffer) throws RemoteException {
                Parcel data = start();
                data.writeInt(id);
                data.writeInt(cmdId);
                data.writeByteArray(buffer);
                // The reply holds the success header, already consumed in call, followed by the
                // int result, where 1 means true.
                Parcel reply = call(TRANSACTION_onPush, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
