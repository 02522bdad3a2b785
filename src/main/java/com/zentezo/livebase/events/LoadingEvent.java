/*
 * Event carrying one loading flag fixed by its constructor.
 */
package com.zentezo.livebase.events;

public class LoadingEvent {
    public boolean isLoading;

    public LoadingEvent(boolean loading) {
        isLoading = loading;
    }
}
