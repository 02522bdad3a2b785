/*
 * Turns an LStorageEvent into a column-change notifier: each listener is called with a column
 * name, or "*" for all columns, on the main looper unless another looper is given. Passing a
 * SqliteDB to the constructor registers it, so that database's transactions lock and unlock its
 * event.
 */
package com.dorvinia.cylavik.sdk.platformtools.db;

import android.os.Looper;

public abstract class StorageColumnNotifier {
    private LStorageEvent<StorageColumnListener, String> notifier = new LStorageEvent<StorageColumnListener, String>() {
        @Override
        protected void fireValue(StorageColumnListener listener, String value) {
            listener.notify(value);
        }
    };

    public StorageColumnNotifier(SqliteDB db) {
        if (db != null) {
            db.addStorageColumnNotifier(this);
        }
    }

    public void addListener(StorageColumnListener listener) {
        notifier.add(listener, Looper.getMainLooper());
    }

    public void addListener(StorageColumnListener listener, Looper looper) {
        notifier.add(listener, looper);
    }

    public void removeListener(StorageColumnListener listener) {
        notifier.remove(listener);
    }

    public void lock() {
        notifier.lock();
    }

    public void fireAll() {
        fireColumn("*");
    }

    /**
     * The value is queued first and then listeners are notified, so what reaches them while locked
     * depends on LStorageEvent.
     */
    public void fireColumn(String column) {
        notifier.addValue(column);
        notifier.notifyListener();
    }

    public void unlock() {
        notifier.unlock();
    }
}
