/*
 * Generic event holding a payload; with() swaps the payload and returns the same instance, cast to
 * the requested subtype.
 */
package com.zentezo.livebase.events;

public class BaseEvent<T> {
    public T data;
    public boolean isLocal;
    public int repeatType;

    public BaseEvent() {
    }

    public BaseEvent(T data) {
        this.data = data;
    }

    public <R extends BaseEvent> R with(T t) {
        this.data = t;
        return (R) this;
    }
}
