package com.dorvinia.cylavik.sdk.platformtools;

/**
 * The work of a Trigger; returning true asks a looping trigger to run again.
 */
public interface TriggerExecutor {
    boolean execute();
}
