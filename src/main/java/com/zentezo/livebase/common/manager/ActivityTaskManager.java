/*
 * Process-wide list of activities held through weak references, so they are not kept alive by it.
 * Each method synchronizes on the single instance.
 */
package com.zentezo.livebase.common.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open activities, in the order they were created (BaseActivity adds and removes itself).
 */
public class ActivityTaskManager {

    private static final ActivityTaskManager INSTANCE = new ActivityTaskManager();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static ActivityTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        // Walks backwards so removing by index does not skip entries, and also drops references
        // whose activity was collected.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a == null || a == activity) {
                mActivities.remove(i);
            }
        }
    }

    public synchronized Activity getTopActivity() {
        // Searches newest first and skips collected or finishing activities; returns null when
        // none is left.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
