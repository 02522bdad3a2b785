/*
 * Declares five lifecycle callbacks with no bodies; implementers decide what each stage does.
 */
package com.cyrivan.commonlib.mvp.baseComponent.basicRelation;

public interface LifeCycle {
    void onStarted();

    void onResumed();

    void onPaused();

    void onStopped();

    void onDestroyed();
}
