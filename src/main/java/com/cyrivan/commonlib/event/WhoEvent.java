/*
 * Event wrapping one mutable boolean, isWho, set in the constructor or through its setter.
 */
package com.cyrivan.commonlib.event;

public class WhoEvent {
    private boolean isWho;

    public WhoEvent(boolean isWho) {
        this.isWho = isWho;
    }

    public boolean isWho() {
        return isWho;
    }

    public void setWho(boolean who) {
        isWho = who;
    }
}
