/*
 * Process-wide broadcaster of Action objects: callbacks register under a string key, and post
 * hands each action to every registered callback on the posting thread. Registering again with the
 * same key replaces the earlier callback. All methods synchronize on the single instance, so
 * callbacks run while that lock is held.
 */
package com.zentezo.livebase.msgcenter.manager;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.msgcenter.models.bean.Action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LiveActionManager {

    private Map<String, BaseCallback<Action>> actionSubscriber;

    public static LiveActionManager getDefault() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created when getDefault first loads this nested class.
     */
    private static class Holder {
        private static LiveActionManager INSTANCE = new LiveActionManager();
    }

    public synchronized void registeMsg(String key, BaseCallback<Action> callback) {
        if (actionSubscriber == null) {
            // The map is created on first registration; unregister, clear and post treat a null
            // map as empty.
            actionSubscriber = new HashMap<>(8);
        }
        actionSubscriber.put(key, callback);
    }

    public synchronized void unregisteMsg(String key) {
        if (actionSubscriber == null){
            return;
        }

        if (actionSubscriber.containsKey(key)){
            actionSubscriber.remove(key);
        }
    }

    public synchronized void clearMsg() {
        if (actionSubscriber != null){
            actionSubscriber.clear();
        }
    }

    public synchronized void post(Action action) {
        if (action == null || actionSubscriber == null) {
            return;
        }

        Iterator<Map.Entry<String, BaseCallback<Action>>> entries = actionSubscriber.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, BaseCallback<Action>> entry = entries.next();
            entry.getValue().onResponse(action);
        }
    }
}
