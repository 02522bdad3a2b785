/*
 * Binder interface the app uses to drive the network service. It turns networking on or off,
 * submits a task object and gets back an int id, cancels by id, and adds or removes ITNetNotify
 * callbacks. It also passes a foreground flag, configuration strings, an auth status, a DNS-expiry
 * signal, three identifiers, a reset flag and three argument-free proxy commands. A Proxy writes
 * the token and arguments into a Parcel and makes a blocking transact; the Stub checks the token
 * once, reads the arguments in the same order and calls the abstract method. Only send returns a
 * value; every other call just waits for the service to finish or throw.
 */
package com.dorvinia.cylavik.itnet2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The net service the app binds (AIDL interface, written out as aidl generates it): send and
 * cancel tasks, hand over the settings, and listen to it.
 */
public interface ITNetService extends IInterface {
    void activateNet(boolean activate) throws RemoteException;

    int send(ITNetTaskWrapper task, Bundle properties) throws RemoteException;

    void cancel(int taskId) throws RemoteException;

    void registerNetNotify(ITNetNotify notify) throws RemoteException;

    void unregisterNetNotify(ITNetNotify notify) throws RemoteException;

    void onForeground(boolean foreground) throws RemoteException;

    void setAppConfig(String appConfig) throws RemoteException;

    void updateNetConf(String serverConfig) throws RemoteException;

    void enableNetTypes(String netTypes) throws RemoteException;

    void setAuthStatus(int authStatus) throws RemoteException;

    void dnsExpired() throws RemoteException;

    void syncRdsConf(String bizId, String userId, String traceId) throws RemoteException;

    void reset(boolean closeTcp) throws RemoteException;

    void cleanProxyCache() throws RemoteException;

    void cancleProxyCheck() throws RemoteException;

    void startProxyTest() throws RemoteException;

    abstract class Stub extends Binder implements ITNetService {
        private static final String DESCRIPTOR = "com.dorvinia.cylavik.itnet2.ITNetService";
        /**
         * The sixteen codes run consecutively from FIRST_CALL_TRANSACTION to T_PROXY_TEST, and
         * onTransact relies on this contiguous range. A new method therefore needs a code after
         * T_PROXY_TEST, a wider range check and its own case.
         */
        static final int T_ACTIVATE = IBinder.FIRST_CALL_TRANSACTION;
        static final int T_SEND = T_ACTIVATE + 1;
        static final int T_CANCEL = T_ACTIVATE + 2;
        static final int T_REGISTER = T_ACTIVATE + 3;
        static final int T_UNREGISTER = T_ACTIVATE + 4;
        static final int T_FOREGROUND = T_ACTIVATE + 5;
        static final int T_APP_CONFIG = T_ACTIVATE + 6;
        static final int T_NET_CONF = T_ACTIVATE + 7;
        static final int T_NET_TYPES = T_ACTIVATE + 8;
        static final int T_AUTH = T_ACTIVATE + 9;
        static final int T_DNS_EXPIRED = T_ACTIVATE + 10;
        static final int T_RDS = T_ACTIVATE + 11;
        static final int T_RESET = T_ACTIVATE + 12;
        static final int T_CLEAN_PROXY = T_ACTIVATE + 13;
        static final int T_CANCEL_PROXY = T_ACTIVATE + 14;
        static final int T_PROXY_TEST = T_ACTIVATE + 15;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITNetService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITNetService) {
                return (ITNetService) iin;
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
            // Codes outside the range, such as system transactions, go to Binder.onTransact before
            // any token check. Every code inside it is a method of this interface.
            if (code < T_ACTIVATE || code > T_PROXY_TEST) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checked once for all methods, since every Proxy request starts with the token
            // written by start().
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case T_ACTIVATE:
                    activateNet(data.readInt() != 0);
                    break;
                // send is the only case with a result. It writes the success header and the task
                // id itself and returns early, instead of breaking to the shared writeNoException.
                case T_SEND: {
                    // The task crosses as a binder. Across processes asInterface wraps it in an
                    // ITNetTaskWrapper Proxy, through which the service calls back into the app's
                    // task. A null binder gives a null task.
                    ITNetTaskWrapper task = ITNetTaskWrapper.Stub.asInterface(data.readStrongBinder());
                    // Reads with the class loader of the concrete Stub class, so that objects
                    // stored in the Bundle can be recreated.
                    Bundle properties = data.readBundle(getClass().getClassLoader());
                    int taskId = send(task, properties);
                    reply.writeNoException();
                    reply.writeInt(taskId);
                    return true;
                }
                case T_CANCEL:
                    cancel(data.readInt());
                    break;
                case T_REGISTER:
                    // Across processes each call yields a new Proxy around the same binder, so
                    // register and unregister hand over different wrapper objects for one
                    // listener; only asBinder() links them.
                    registerNetNotify(ITNetNotify.Stub.asInterface(data.readStrongBinder()));
                    break;
                case T_UNREGISTER:
                    unregisterNetNotify(ITNetNotify.Stub.asInterface(data.readStrongBinder()));
                    break;
                case T_FOREGROUND:
                    onForeground(data.readInt() != 0);
                    break;
                case T_APP_CONFIG:
                    setAppConfig(data.readString());
                    break;
                case T_NET_CONF:
                    updateNetConf(data.readString());
                    break;
                case T_NET_TYPES:
                    enableNetTypes(data.readString());
                    break;
                case T_AUTH:
                    setAuthStatus(data.readInt());
                    break;
                case T_DNS_EXPIRED:
                    dnsExpired();
                    break;
                case T_RDS:
                    // The three strings are read as bizId, userId and traceId, matching the
                    // Proxy's writes, because Java evaluates the arguments left to right.
                    syncRdsConf(data.readString(), data.readString(), data.readString());
                    break;
                case T_RESET:
                    reset(data.readInt() != 0);
                    break;
                case T_CLEAN_PROXY:
                    cleanProxyCache();
                    break;
                case T_CANCEL_PROXY:
                    cancleProxyCheck();
                    break;
                // After the range check, T_PROXY_TEST is the only code left, so default runs
                // startProxyTest. For example, FIRST_CALL_TRANSACTION + 15 lands here.
                default:
                    startProxyTest();
                    break;
            }
            // Every void method reaches this shared success header, which the Proxy's
            // readException reads.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ITNetService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Every request Parcel starts here, with the interface token that onTransact enforces.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Used by all void methods. It sends synchronously, rethrows a remote exception
             * through readException and recycles both Parcels in finally, so callers must not
             * touch data afterwards.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void activateNet(boolean activate) throws RemoteException {
                Parcel data = start();
                data.writeInt(activate ? 1 : 0);
                call(T_ACTIVATE, data);
            }

            /**
             * send cannot use call, because it must read the task id from the reply before
             * recycling it; the id follows the success header.
             */
            @Override
            public int send(ITNetTaskWrapper task, Bundle properties) throws RemoteException {
                Parcel data = start();
                Parcel reply = Parcel.obtain();
                try {
                    // A null task is sent as a null binder, which the Stub turns back into null.
                    data.writeStrongBinder(task == null ? null : task.asBinder());
                    data.writeBundle(properties);
                    // Flags 0 means the caller waits until the service's send has returned an id
                    // or thrown.
                    mRemote.transact(T_SEND, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancel(int taskId) throws RemoteException {
                Parcel data = start();
                data.writeInt(taskId);
                call(T_CANCEL, data);
            }

            @Override
            public void registerNetNotify(ITNetNotify notify) throws RemoteException {
                Parcel data = start();
                // The service receives the listener's binder and can call ITNetNotify methods back
                // through it.
                data.writeStrongBinder(notify == null ? null : notify.asBinder());
                call(T_REGISTER, data);
            }

            @Override
            public void unregisterNetNotify(ITNetNotify notify) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(notify == null ? null : notify.asBinder());
                call(T_UNREGISTER, data);
            }

            @Override
            public void onForeground(boolean foreground) throws RemoteException {
                Parcel data = start();
                data.writeInt(foreground ? 1 : 0);
                call(T_FOREGROUND, data);
            }

            @Override
            public void setAppConfig(String appConfig) throws RemoteException {
                Parcel data = start();
                data.writeString(appConfig);
                call(T_APP_CONFIG, data);
            }

            @Override
            public void updateNetConf(String serverConfig) throws RemoteException {
                Parcel data = start();
                data.writeString(serverConfig);
                call(T_NET_CONF, data);
            }

            @Override
            public void enableNetTypes(String netTypes) throws RemoteException {
                Parcel data = start();
                data.writeString(netTypes);
                call(T_NET_TYPES, data);
            }

            @Override
            public void setAuthStatus(int authStatus) throws RemoteException {
                Parcel data = start();
                data.writeInt(authStatus);
                call(T_AUTH, data);
            }

            @Override
            public void dnsExpired() throws RemoteException {
                call(T_DNS_EXPIRED, start());
            }

            @Override
            public void syncRdsConf(String bizId, String userId, String traceId) throws RemoteException {
                Parcel data = start();
                data.writeString(bizId);
                data.writeString(userId);
                data.writeString(traceId);
                call(T_RDS, data);
            }

            @Override
            public void reset(boolean closeTcp) throws RemoteException {
                Parcel data = start();
                // closeTcp crosses as 1 or 0; the Stub reads any non-zero int as true.
                data.writeInt(closeTcp ? 1 : 0);
                call(T_RESET, data);
            }

            @Override
            public void cleanProxyCache() throws RemoteException {
                call(T_CLEAN_PROXY, start());
            }

            @Override
            public void cancleProxyCheck() throws RemoteException {
                call(T_CANCEL_PROXY, start());
            }

            @Override
            public void startProxyTest() throws RemoteException {
                call(T_PROXY_TEST, start());
            }
        }
    }
}
