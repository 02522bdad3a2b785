package com.dorvinia.cylavik.network.basecore;

/**
 * Starts the net service for the scene queue, and is told when the queue ends.
 */
public interface NetQueueTrigger {
    void start();

    void end(ITNetSceneQueue queue, boolean logout);
}
