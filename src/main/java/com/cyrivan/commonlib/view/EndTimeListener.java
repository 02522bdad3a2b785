package com.cyrivan.commonlib.view;

/**
 * Told by a countdown row when its end time has been reached, so the screen can reload.
 */
public interface EndTimeListener {
    void timeEndListener();
}
