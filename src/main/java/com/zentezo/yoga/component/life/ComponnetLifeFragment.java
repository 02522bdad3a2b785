/*
 * Headless fragment whose own lifecycle callbacks drive an ActivityFragmentLifecycle. Because it
 * sits in the host's fragment manager, it follows the host's start, resume, pause, stop and
 * destroy.
 */
package com.zentezo.yoga.component.life;

import android.support.v4.app.Fragment;

public class ComponnetLifeFragment extends Fragment {

    /**
     * Created with the fragment, so a recreated fragment instance starts with no listeners.
     */
    private ActivityFragmentLifecycle mActivityFragmentLifecycle = new ActivityFragmentLifecycle();

    public ComponnetLifeFragment(){

    }

    public ActivityFragmentLifecycle getActivityFragmentLifecycle(){
        return mActivityFragmentLifecycle;
    }

    @Override
    public void onStart() {
        // Listeners are notified before the superclass callback runs.
        mActivityFragmentLifecycle.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        mActivityFragmentLifecycle.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mActivityFragmentLifecycle.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mActivityFragmentLifecycle.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mActivityFragmentLifecycle.onDestroy();
        super.onDestroy();
    }
}
