package com.dorvinia.cylavik.download.architecture;

/**
 * Carries a task's status events to the thread the listeners run on.
 */
public interface DownloadStatusDelivery {
    void post(Runnable event);

    /** Whether a progress event may go out now (progress is sent at most every progressRate ms). */
    boolean progressDue(String tag, boolean force);
}
