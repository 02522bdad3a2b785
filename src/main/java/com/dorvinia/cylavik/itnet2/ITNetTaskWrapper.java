/*
 * Binder interface for a task object handed to the service through ITNetService.send, through
 * which the service calls back into the task's owner. It fetches a Bundle of properties and asks
 * for the request bytes of a task id. It passes received bytes with an offset and length and gets
 * an int back, and it reports the end of a task with two int codes. A Proxy packs each call behind
 * the interface token and blocks until the Stub has run the method; the Stub checks the token,
 * reads arguments in the same order and writes a success header before any result. Inside one
 * process asInterface returns the Stub itself.
 */
package com.dorvinia.cylavik.itnet2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One request handed to the net service (AIDL interface, written out as aidl generates it): its
 * options, its body (req2Buf), the answer's decoding (buf2Resp) and its end.
 */
public interface ITNetTaskWrapper extends IInterface {
    Bundle getProperties() throws RemoteException;

    byte[] req2Buf(int taskId) throws RemoteException;

    int buf2Resp(int taskId, byte[] buf, int offset, int len) throws RemoteException;

    void onTaskEnd(int taskId, int errType, int errCode) throws RemoteException;

    abstract class Stub extends Binder implements ITNetTaskWrapper {
        private static final String DESCRIPTOR = "com.dorvinia.cylavik.itnet2.ITNetTaskWrapper";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; both sides select the method only
         * by this number.
         */
        static final int TRANSACTION_getProperties = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_req2Buf = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_buf2Resp = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onTaskEnd = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITNetTaskWrapper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITNetTaskWrapper) {
                return (ITNetTaskWrapper) iin;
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
                case TRANSACTION_getProperties: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle result = getProperties();
                    reply.writeNoException();
                    // A null Bundle is written and read back as null by writeBundle and
                    // readBundle.
                    reply.writeBundle(result);
                    return true;
                }
                case TRANSACTION_req2Buf: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] result = req2Buf(data.readInt());
                    reply.writeNoException();
                    // writeByteArray records the length first, so createByteArray on the other
                    // side rebuilds an array of the same size, or null for a null array.
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_buf2Resp: {
                    data.enforceInterface(DESCRIPTOR);
                    // taskId and the array are read into locals first. The two readInt calls in
                    // the argument list then yield offset and len, in that order, because Java
                    // evaluates arguments left to right.
                    int taskId = data.readInt();
                    byte[] buf = data.createByteArray();
                    int result = buf2Resp(taskId, buf, data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_onTaskEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read left to right as taskId, errType and errCode, the order in which the
                    // Proxy writes them.
                    onTaskEnd(data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITNetTaskWrapper {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bundle getProperties() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getProperties, data, reply, 0);
                    reply.readException();
                    // The Bundle is read with the Proxy class's loader, so stored objects can be
                    // recreated on the calling side.
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] req2Buf(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    mRemote.transact(TRANSACTION_req2Buf, data, reply, 0);
                    reply.readException();
                    // Returns the array the remote req2Buf produced, or null if it returned null.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int buf2Resp(int taskId, byte[] buf, int offset, int len) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    // The whole array crosses the Binder, not just the slice. For a 100-byte buf
                    // with offset 10 and len 20, all 100 bytes are copied, and 10 and 20 follow as
                    // separate ints for the receiver to apply.
                    data.writeByteArray(buf);
                    data.writeInt(offset);
                    data.writeInt(len);
                    mRemote.transact(TRANSACTION_buf2Resp, data, reply, 0);
                    reply.readException();
                    // The int returned by the remote buf2Resp, read after the success header.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTaskEnd(int taskId, int errType, int errCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeInt(errType);
                    data.writeInt(errCode);
                    // Blocking call: the caller waits until the remote onTaskEnd has returned, and
                    // any exception it threw is rethrown by readException. Both Parcels are
                    // recycled in finally.
                    mRemote.transact(TRANSACTION_onTaskEnd, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
