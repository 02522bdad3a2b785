package com.dorvinia.cylavik.sdk.platformtools.fps;

/**
 * Hears the frame rate measured at each heartbeat.
 */
public interface Audience {
    void heartbeat(double fps);
}
