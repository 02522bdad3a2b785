package com.dorvinia.cylavik.sdk.platformtools;

/**
 * Told by the alarm to wake the net work up (bump) or to stop it.
 */
public interface BumpHandle {
    void bump();

    void stop();
}
