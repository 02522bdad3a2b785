/*
 * Event whose single flag, set at construction, is read as isHide.
 */
package com.zentezo.livebase.events;

public class HideDialogEvent {

    public boolean isHide;
    public HideDialogEvent (boolean h) {
        isHide = h;
    }
}
