/*
 * Fans out host lifecycle events to registered listeners and tracks whether the host is started or
 * destroyed. Listeners are held weakly through a WeakHashMap-backed set, so one with no other
 * strong reference can be dropped. Each dispatch iterates over a snapshot, so listeners may
 * register or unregister during a callback.
 */
package com.zentezo.yoga.component.life;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class ActivityFragmentLifecycle implements Lifecycle {
    private  final Set<ILifecycleListener> lifecycleListeners = Collections.newSetFromMap(new WeakHashMap<ILifecycleListener, Boolean>());
    private boolean isStarted;
    private boolean isDestroyed;

    public ActivityFragmentLifecycle(){

    }

    @Override
    public void addListener(ILifecycleListener listener) {
        lifecycleListeners.add(listener);
        // A new listener gets the current state at once: onDestory after destroy, onStart while
        // started, and otherwise onStop, including before the first start.
        if(isDestroyed){
            listener.onDestory();
        }else if (isStarted){
            listener.onStart();
        }else{
            listener.onStop();
        }
    }

    @Override
    public void removeListener(ILifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    @Override
    public void removeAllListenter() {
        lifecycleListeners.clear();
    }

    void onStart(){
        isStarted = true;
        for (ILifecycleListener listener : getSnapshot(lifecycleListeners)){
            listener.onStart();
        }
    }

    void onResume(){
        for (ILifecycleListener listener : getSnapshot(lifecycleListeners)){
            listener.onResume();
        }
    }

    void onPause(){
        for (ILifecycleListener listener : getSnapshot(lifecycleListeners)){
            listener.onPause();
        }
    }

    void onStop(){
        isStarted = false;
        for (ILifecycleListener listener : getSnapshot(lifecycleListeners)){
            listener.onStop();
        }
    }
    void onDestroy(){
        // isDestroyed is never reset, so any later listener receives onDestory immediately.
        isDestroyed = true;
        for (ILifecycleListener listener : getSnapshot(lifecycleListeners)){
            listener.onDestory();
        }
    }

    private  <T> List<T> getSnapshot(Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            // Skips null entries.
            if(item!=null)
                result.add(item);
        }
        return result;
    }
}
