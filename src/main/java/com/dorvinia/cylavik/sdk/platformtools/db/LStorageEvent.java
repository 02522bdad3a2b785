/*
 * Queues values and hands each queued value to every registered listener through the subclass's
 * fireValue, either directly on the firing thread or posted to the listener's Looper. lock and
 * unlock nest so that values added between them go out in one pass when the outermost unlock runs;
 * notifyListener delivers at once unless a lock is held.
 */
package com.dorvinia.cylavik.sdk.platformtools.db;

import android.os.Handler;
import android.os.Looper;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 将收集的数据分发给已注册的监听器,为null的数据会被跳过.
 * 
 * @param <N>
 *            监听器
 * @param <M>
 *            通知数据类型
 */

public abstract class LStorageEvent<N, M> {
	/**
	 * Maps each listener to its Looper, or to a plain Object marker meaning call it synchronously.
	 */
	private final Hashtable<N, Object> listeners = new Hashtable<N, Object>();
	private final CopyOnWriteArraySet<M> values = new CopyOnWriteArraySet<M>();
	/**
	 * Lock depth; unlock clamps it at 0, so an extra unlock cannot push it negative.
	 */
	private int count = 0;

	protected abstract void fireValue(N event, M value);

	private synchronized Vector<N> getListeners() {
		Vector<N> list = new Vector<N>();
		list.addAll(listeners.keySet());
		return list;
	}

	private void fire() {
		Vector<N> list = getListeners();
		if (list != null && list.size() > 0) {
			HashMap<Looper, Handler> handlers = new HashMap<Looper, Handler>();
			// The snapshot keeps values added during delivery for a later fire, and because values
			// is a set, a value added twice before a fire goes out once.
			ArrayList<M> snapshot = new ArrayList<M>(values);
			for (final N listener : list) {
				Object listenerLooper = listeners.get(listener);
				for (final M value : snapshot) {
					if (value == null) {
						continue;
					}

					if (listenerLooper == null) {
						Ln.d("handle listener fatal unknown bug");
					} else if (listenerLooper instanceof Looper) {
						Looper looper = (Looper) listenerLooper;
						// One Handler per Looper is reused across listeners, and its posts keep
						// the order of listeners and values.
						Handler h = handlers.get(looper);
						if (h == null) {
							h = new Handler(looper);
							handlers.put(looper, h);
						}

						h.post(new Runnable() {
							@Override
							public void run() {
								fireValue(listener, value);
							}
						});
					} else {
						this.fireValue(listener, value);
					}
				}

			}

			// Delivered values are removed only when at least one listener exists. With none
			// registered, they stay queued for the next fire.
			values.removeAll(snapshot);
		}
	}

	/**
	 * 如果loop == null则同步回调，否则异步回调主要是更新UI之用。
	 */
	public synchronized void add(N listener, Looper looper) {
		if (listeners.containsKey(listener)) {
			return;
		}

		if (looper == null) {
			listeners.put(listener, new Object());
		} else {
			listeners.put(listener, looper);
		}
	}

	public void lock() {
		count++;
	}

	public boolean addValue(M value) {
		return values.add(value);
	}

	public void notifyListener() {
		if (count <= 0) {
			fire();
		}
	}

	public synchronized void remove(N listener) {
		listeners.remove(listener);
	}

	public synchronized void removeAll() {
		listeners.clear();
	}

	public void unlock() {
		count--;
		if (count <= 0) {
			count = 0;
			fire();
		}
	}

}
