/*
 * Event wrapping one mutable boolean, isVisi, set in the constructor and exposed through a getter
 * and a setter.
 */
package com.cyrivan.commonlib.event;

public class LoveEvent {
    private boolean isVisi;

    public LoveEvent(boolean isVisi) {
        this.isVisi = isVisi;
    }

    public boolean isVisi() {
        return isVisi;
    }

    public void setVisi(boolean visi) {
        isVisi = visi;
    }
}
