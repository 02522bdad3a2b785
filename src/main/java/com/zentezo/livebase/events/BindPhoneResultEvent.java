/*
 * Event pairing a position with a bound flag; the constructor takes position first.
 */
package com.zentezo.livebase.events;

public class BindPhoneResultEvent {
    public boolean isBinded;
    public int position;

    public BindPhoneResultEvent(int position, boolean isBinded) {
        this.position = position;
        this.isBinded = isBinded;
    }
}
