package com.cyrivan.commonlib.view;

/**
 * Told by a live-list countdown when a live starts or ends, so the list can reload.
 */
public interface CountDownEndTimeListener {
    void timeEndListener();
}
