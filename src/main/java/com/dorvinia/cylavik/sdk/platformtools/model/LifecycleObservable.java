/*
 * Records the latest lifecycle state of an Activity or Fragment as one integer code and tells
 * whether that state means the owner has been torn down. The state is whatever the last
 * changeLifecycleState call set.
 */
package com.dorvinia.cylavik.sdk.platformtools.model;

/**
 *   Activity的生命周期
 *
 */
public class LifecycleObservable {
    /**
     * Activity运行时所处状态
     */
    public static final int ACTIVITY_CREATED = 1;
    public static final int ACTIVITY_STARTED = 2;
    public static final int ACTIVITY_RESUMED = 3;
    public static final int ACTIVITY_PAUSED = 4;
    public static final int ACTIVITY_STOPPED = 5;
    public static final int ACTIVITY_DESTROYED = 6;

    /**
     * fragment 生命周期
     */
    public static final int FRAGMENT_ATTACH = 7;
    public static final int FRAGMENT_CREATE = 8;
    public static final int FRAGMENT_CREATEVIEW = 9;
    public static final int FRAGMENT_ACTIVITYCREATED = 10;
    public static final int FRAGMENT_START = 11;
    public static final int FRAGMENT_RESUME = 12;
    public static final int FRAGMENT_PAUSE = 13;
    public static final int FRAGMENT_STOP = 14;
    public static final int FRAGMENT_DESTROYVIEW = 15;
    public static final int FRAGMENT_DESTROY = 16;
    public static final int FRAGMENT_DETACH = 17;

    /**
     * Starts at 0, which matches none of the state constants.
     */
    private int mState;

    /**
     * No range check: any int is stored, and each call replaces the previous state, so callers
     * must report transitions in the order they happen.
     */
    public void changeLifecycleState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * True only for the four teardown codes. Stopped, paused and the initial 0 all return false,
     * so only those codes mark the owner as released.
     */
    public boolean isRelease() {
        return mState == ACTIVITY_DESTROYED
                || mState == FRAGMENT_DESTROYVIEW
                || mState == FRAGMENT_DESTROY
                || mState == FRAGMENT_DETACH;
    }
}
