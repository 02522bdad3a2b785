/*
 * Declares the player's control calls and the Binder plumbing that carries them between processes.
 * Each Proxy method writes the interface token and its arguments into a pooled Parcel. It sends
 * them with a code of FIRST_CALL_TRANSACTION plus the method's offset, checks the reply for a
 * remote exception and reads any result. The stub's onTransact decodes the same code, checks the
 * token, reads the arguments in the same order and calls the implementation. setEventHandler
 * passes an IEventHandler binder across, so the player side can call back.
 */
package com.zentezo.liveengine.pull;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The pull player that PullPlayerService serves (the Java form of an AIDL interface).
 */
public interface ILivePullPlayer extends IInterface {

    void playStream(String streamUrl, boolean startPlay) throws RemoteException;

    void stop() throws RemoteException;

    void destroy() throws RemoteException;

    void resume() throws RemoteException;

    void pause() throws RemoteException;

    String getUrl() throws RemoteException;

    int getState() throws RemoteException;

    void setEventHandler(IEventHandler handler) throws RemoteException;

    void setNetWorkState(boolean networkOn) throws RemoteException;

    void release() throws RemoteException;

    abstract class LivePullPlayerStub extends Binder implements ILivePullPlayer {
        /**
         * Shared with the Proxy as the interface token; a mismatch makes enforceInterface reject
         * the call.
         */
        private static final String DESCRIPTOR = "com.zentezo.liveengine.pull.ILivePullPlayer";

        public LivePullPlayerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the stub itself when obj lives in this process, otherwise wraps it in a Proxy;
         * null stays null.
         */
        public static ILivePullPlayer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILivePullPlayer) {
                return (ILivePullPlayer) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // On the stub side the object is its own binder.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query; its code is not among the method offsets below.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Offsets 0 to 9 follow the order of the interface's methods and must equal the
            // offsets each Proxy method sends; reordering one side alone calls the wrong method.
            switch (code - IBinder.FIRST_CALL_TRANSACTION) {
                case 0: {
                    // Throws SecurityException when the token written by the caller differs from
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int; any non-zero value reads as true.
                    playStream(data.readString(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // Calls with no arguments still check the token before running.
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    destroy();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    resume();
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getUrl();
                    // The no-exception marker goes first, then the result, matching the Proxy's
                    // readException followed by readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    // The state is returned as a plain int; its meaning is set by the
                    // implementation.
                    int result = getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    // A binder from another process comes back wrapped in an IEventHandler Proxy;
                    // a null binder gives a null handler.
                    setEventHandler(IEventHandler.EventHandlerStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    setNetWorkState(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ILivePullPlayer {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so the Proxy can be written into
                // another Parcel as that same remote object.
                return mRemote;
            }

            @Override
            public void playStream(String streamUrl, boolean startPlay) throws RemoteException {
                // Obtained from the Parcel pool; both are recycled in finally whatever transact
                // does.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(streamUrl);
                    // Encoded as 1 or 0 for the stub's non-zero test.
                    data.writeInt(startPlay ? 1 : 0);
                    // Offset 0, matching case 0 in onTransact; flags 0 makes the caller wait for
                    // the stub to finish.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 0, data, reply, 0);
                    // Rethrows any exception the stub side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the call carries no arguments.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resume() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Offset 3; resume, pause and stop send identical parcels, so only the code
                    // tells them apart.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getUrl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 5, data, reply, 0);
                    reply.readException();
                    // The string is read before finally recycles the reply, so the return value is
                    // taken while the parcel is still valid.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 6, data, reply, 0);
                    reply.readException();
                    // Same order as getUrl: the exception check, then the int the stub wrote after
                    // writeNoException.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setEventHandler(IEventHandler handler) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null handler is sent as a null binder, which the stub turns back into
                    // null.
                    data.writeStrongBinder(handler != null ? handler.asBinder() : null);
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setNetWorkState(boolean networkOn) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1/0 encoding as playStream's flag.
                    data.writeInt(networkOn ? 1 : 0);
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Offset 9, the last of the method codes.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + 9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
