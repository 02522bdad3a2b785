/*
 * Declares a single callback, fireEvent, and the Binder plumbing for it. The stub receives
 * transactions and dispatches them to fireEvent. asInterface hands back the local object in the
 * same process or a Proxy otherwise. The Proxy writes the arguments into a Parcel and waits for
 * the reply.
 */
package com.zentezo.liveengine.pull;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Player events from the pull player service back to the app (the Java form of an AIDL interface).
 */
public interface IEventHandler extends IInterface {

    void fireEvent(int eventId, String liveId, int state) throws RemoteException;

    abstract class EventHandlerStub extends Binder implements IEventHandler {
        /**
         * Both sides must use the same string; it is written as the interface token and checked on
         * receipt.
         */
        private static final String DESCRIPTOR = "com.zentezo.liveengine.pull.IEventHandler";
        static final int TRANSACTION_fireEvent = IBinder.FIRST_CALL_TRANSACTION;

        public EventHandlerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only in the process that created the stub, where calls then skip
            // parcelling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEventHandler) {
                return (IEventHandler) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_fireEvent) {
                data.enforceInterface(DESCRIPTOR);
                // Reads in the same order the Proxy writes: int, string, int.
                fireEvent(data.readInt(), data.readString(), data.readInt());
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                // Answers the framework's request for the interface descriptor.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEventHandler {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void fireEvent(int eventId, String liveId, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(eventId);
                    data.writeString(liveId);
                    data.writeInt(state);
                    // Flags 0 makes the call synchronous, so it blocks until the other side
                    // replies.
                    mRemote.transact(TRANSACTION_fireEvent, data, reply, 0);
                    // Rethrows on this side any exception the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
