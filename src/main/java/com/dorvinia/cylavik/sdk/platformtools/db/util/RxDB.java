/*
 * Runs a caller-supplied database read or write on a background RxJava thread and hands the result
 * back to the listener on the Android main thread. Both getDBData and setDBData build an
 * Observable that can wrap the listener's work in a SqliteDB transaction. A non-null result is
 * emitted as a value and a null result as an error, and one observer maps these to onSucceed or
 * onFail. Reads run on the io scheduler and can be cut short by a lifecycle listener. Writes run
 * on the single scheduler and take only a lifecycle transformer.
 */
package com.dorvinia.cylavik.sdk.platformtools.db.util;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.db.SqliteDB;
import com.dorvinia.cylavik.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.cylavik.sdk.platformtools.model.LifecycleObservable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxDB {
    /**
     * The three short read overloads all lead to the four-argument getDBData, with isTransaction
     * defaulting to false and the lifecycle listener to null.
     */
    public static <T> void getDBData(final RxGetDBDataListener<T> listener) {
        getDBData(listener, null);
    }
    public static <T> void getDBData(final RxGetDBDataListener<T> listener, ILifecycleListener lifecycleListener) {
        getDBData(listener, false,lifecycleListener);
    }
    public static <T> void getDBData(final RxGetDBDataListener<T> listener, boolean isTransaction) {
        getDBData(listener, isTransaction,null);
    }

    /**
     * The lock covers only building and subscribing the stream; listener.getData() runs later on
     * an io thread, so two calls can still read at the same time.
     */
    public synchronized static <T> void getDBData(final RxGetDBDataListener<T> listener, final boolean isTransaction, ILifecycleListener lifecycleListener2) {
        Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<T> emitter) throws Exception {
                // 0 is only a placeholder; SqliteDB is called with this id only when isTransaction
                // is true.
                int transactionId = 0;
                if (isTransaction) {
                    transactionId = SqliteDB.getInstance().beginTransaction();
                }
                T data;
                try {
                    data = listener.getData();
                    // The transaction is marked successful only after getData returns normally. If
                    // getData throws, the finally block still ends the transaction without the
                    // mark, and Observable.create turns the escaping exception into onError, which
                    // reaches listener.onFail.
                    if (isTransaction) {
                        SqliteDB.getInstance().setTransactionSuccessful(transactionId);
                    }
                } finally {
                    if (isTransaction) {
                        SqliteDB.getInstance().endTransaction(transactionId);
                    }
                }

                // The lifecycle is checked after the read, so a released owner still pays for the
                // query and any transaction has already ended. It then gets no callback, because
                // onComplete alone reaches neither onSucceed nor onFail.
                LifecycleObservable lifecycleObservable = null;
                if (lifecycleListener2 != null) {
                    lifecycleObservable = lifecycleListener2.getLifecycleObservable();
                }
                if (lifecycleObservable != null && lifecycleObservable.isRelease()) {
                    Ln.d("lifecycleObservable isRelease");
                    emitter.onComplete();
                    return;
                }

                // A null result is reported as an error, so onSucceed never receives null.
                if (data != null) {
                    emitter.onNext(data);
                } else {
                    emitter.onError(new Throwable("null data") {
                        @Override
                        public synchronized Throwable fillInStackTrace() {
                            return this;
                        }
                    });
                }
                // After onError the emitter has already terminated, so this call matters only on
                // the success path.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
        LifecycleTransformer<T> lifecycleTransformer = null;
        // The transformer is fetched only when a lifecycle listener exists; composing it lets that
        // lifecycle end the stream early.
        if (lifecycleListener2 != null && (lifecycleTransformer = lifecycleListener2.getLifecycleTransformer()) != null ) {
            observable = observable.compose(lifecycleTransformer);
        }
        subscribe(listener, observable);
    }

    private static <T> void subscribe(final RxGetDBDataListener<T> listener, Observable<T> observable) {
        // observeOn(mainThread) delivers every callback on the Android main thread.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(T t) {
                        listener.onSucceed(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onFail gets no exception, so callers cannot tell a null result from a
                        // thrown one.
                        e.printStackTrace();
                        listener.onFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The write overloads mirror the read side, defaulting isTransaction to false and the
     * transformer to null.
     */
    public static <T> void setDBData(final RxSetDBDataListener<T> listener) {
        setDBData(listener, false);
    }

    public static <T> void setDBData(final RxSetDBDataListener<T> listener, LifecycleTransformer<T> lifecycleTransformer) {
        setDBData(listener, false, lifecycleTransformer);
    }

    public static <T> void setDBData(final RxSetDBDataListener<T> listener, boolean isTransaction) {
        setDBData(listener, isTransaction, null);
    }

    public synchronized static <T> void setDBData(final RxSetDBDataListener<T> listener, final boolean isTransaction, LifecycleTransformer<T> lifecycleTransformer) {
        Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<T> emitter) throws Exception {
                int transactionId = 0;
                if (isTransaction) {
                    transactionId = SqliteDB.getInstance().beginTransaction();
                }
                T data;
                try {
                    data = listener.setData();
                    if (isTransaction) {
                        SqliteDB.getInstance().setTransactionSuccessful(transactionId);
                    }
                } finally {
                    if (isTransaction) {
                        SqliteDB.getInstance().endTransaction(transactionId);
                    }
                }

                if (data != null) {
                    emitter.onNext(data);
                } else {
                    emitter.onError(new Throwable("null data") {
                        @Override
                        public synchronized Throwable fillInStackTrace() {
                            return this;
                        }
                    });
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.single());

        if (lifecycleTransformer != null ) {
            observable = observable.compose(lifecycleTransformer);
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(T t) {
                        listener.onSucceed(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the read path, write errors are not printed, and onFail is the
                        // only signal.
                        listener.onFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * getData runs on an io thread, while onSucceed and onFail run on the main thread.
     */
    public interface RxGetDBDataListener<T> {
        T getData();

        void onSucceed(T t);

        void onFail();
    }

    /**
     * An abstract class, so callers override only setData, which runs on the single scheduler;
     * both callbacks default to doing nothing.
     */
    public static abstract class RxSetDBDataListener<T> {
        public abstract T setData();

        public void onSucceed(T t) {
        }

        public void onFail() {
        }
    }
}
