/*
 * Listener registry implemented by ActivityFragmentLifecycle for host lifecycle events.
 */
package com.zentezo.yoga.component.life;

public interface Lifecycle {
    void addListener(ILifecycleListener listener);
    void removeListener(ILifecycleListener listener);
    void removeAllListenter();
}
