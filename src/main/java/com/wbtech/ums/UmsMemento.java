/*
 * Holds analytics calls made before the agent is ready and replays them later. Each call is
 * captured as a SaveInstance subclass that keeps its arguments; its event method passes them to
 * the matching UmsAgent static method. add appends under a lock on the list. notifyInit drains the
 * list in batches and runs each batch outside the lock. The isTraversing flag lets only one thread
 * drain at a time; a second notifyInit that arrives during a drain returns at once and leaves its
 * entries to the running loop.
 */
package com.wbtech.ums;

import android.content.Context;

import com.wbtech.ums.objects.LifecycleModel;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 如果在UmsAgent .init完成之前有事件 则先存起来
 * 等UmsAgent init完成时 执行一次所有事件
 */
class UmsMemento {

    /**
     * Also serves as the lock object shared by add and notifyInit; the field is never reassigned,
     * so both always lock the same object.
     */
    private List<SaveInstance> mementoList = new ArrayList();

    private AtomicBoolean isTraversing = new AtomicBoolean(false);

    void add(SaveInstance instance) {
        // Entries added while a replay is running are queued and replayed after the current batch.
        synchronized (mementoList) {
            mementoList.add(instance);
        }
    }



    void notifyInit() {
        Ln.d("UmsMemento notifyInit：" + mementoList.size());
        // Only the caller that flips the flag from false to true drains the list. If the flag is
        // already true, the call does nothing.
        if (isTraversing.compareAndSet(false, true)) {
            while (true) {
                List<SaveInstance> batch;
                // Each batch is taken out of the list under the lock and replayed outside it.
                synchronized (mementoList) {
                    if (mementoList.isEmpty()) {
                        // The flag is cleared inside the same lock that add uses. An entry added
                        // before this empty check is replayed by this loop, and one added after it
                        // waits for the next notifyInit.
                        isTraversing.set(false);
                        break;
                    }
                    // The list is copied and then cleared. The loop can then replay without the
                    // lock while add keeps appending to the now empty list.
                    batch = new ArrayList<>(mementoList);
                    mementoList.clear();
                }
                for (SaveInstance saveInstance : batch) {
                    // The replay runs in insertion order within each batch, and each batch follows
                    // the one before it.
                    saveInstance.event();
                }
            }
        }
    }



    /**
     * The private constructor means only the nested subclasses below can extend it. Each subclass
     * stores the context so the replay uses the context of the original call.
     */
    static abstract class SaveInstance {

        final Context context;

        private SaveInstance(Context context) {
            this.context = context;
        }

        abstract void event();
    }

    static class onPause extends SaveInstance {
        final LifecycleModel lifecycleModel;

        onPause(Context context, LifecycleModel lifecycleModel) {
            super(context);
            this.lifecycleModel = lifecycleModel;
        }

        @Override
        void event() {
            UmsAgent.onPause(context, lifecycleModel);
        }
    }

    static class onResume extends SaveInstance {
        final LifecycleModel lifecycleModel;

        onResume(Context context, LifecycleModel lifecycleModel) {
            super(context);
            this.lifecycleModel = lifecycleModel;
        }

        @Override
        void event() {
            UmsAgent.onResume(context, lifecycleModel);
        }
    }

    static class onEvent extends SaveInstance {
        final String event_id, label;
        final int acc, policyMode;

        onEvent(Context context, String event_id, String label, int acc, int policyMode) {
            super(context);
            this.event_id = event_id;
            this.label = label;
            this.acc = acc;
            this.policyMode = policyMode;
        }

        @Override
        void event() {
            UmsAgent.onEvent(context, event_id, label, acc, policyMode);
        }
    }

    static class onCheckAppsEvent extends SaveInstance {

        final int keyVersion, size;
        final String key, eventId;
        final List<String> list;

        onCheckAppsEvent(Context context, int keyVersion, String key, List<String> list, int size, String eventId) {
            super(context);
            this.keyVersion = keyVersion;
            this.key = key;
            // Keeps the caller's list reference, so later changes to that list before replay show
            // up in the replayed call.
            this.list = list;
            this.size = size;
            this.eventId = eventId;
        }

        @Override
        void event() {
            UmsAgent.onCheckAppsEvent(context, keyVersion, key, list, size, eventId);
        }
    }

    static class postClientData extends SaveInstance {


        private final String smid;

        postClientData(Context context, String smid) {
            super(context);
            this.smid = smid;
        }

        @Override
        void event() {
            UmsAgent.postClientData(context, smid);
        }
    }

    static class postCacheDataToServer extends SaveInstance {


        postCacheDataToServer(Context context) {
            super(context);
        }

        @Override
        void event() {
            UmsAgent.postCacheDataToServer(context);
        }
    }


}
