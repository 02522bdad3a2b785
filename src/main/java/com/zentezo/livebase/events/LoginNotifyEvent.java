/*
 * Field-free event; receivers learn everything from its type alone.
 */
package com.zentezo.livebase.events;

public class LoginNotifyEvent {

    public LoginNotifyEvent() {
    }
}
