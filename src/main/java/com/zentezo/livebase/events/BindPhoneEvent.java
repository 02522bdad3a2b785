/*
 * Event carrying two phone-binding flags and a position, all set once by the constructor and read
 * as public fields.
 */
package com.zentezo.livebase.events;

public class BindPhoneEvent {

    public boolean isNeedBindPhone;
    public boolean isToBindPhone;
    public int position;

    public BindPhoneEvent(boolean isNeedBindPhone, boolean isToBindPhone, int position) {
        this.isNeedBindPhone = isNeedBindPhone;
        this.isToBindPhone = isToBindPhone;
        this.position = position;
    }

}
