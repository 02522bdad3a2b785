/*
 * Event object carrying one mutable flag, isModify, which is set at construction and can be
 * changed through its setter.
 */
package com.cyrivan.commonlib.event;

public class BindEvent {

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    private boolean isModify;

    public BindEvent(boolean isModify) {
        this.isModify = isModify;
    }
}
