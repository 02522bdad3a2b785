package com.cyrivan.commonlib.mvp.baseComponent.mvpComponent;

import android.support.v4.app.Fragment;

/**
 * Fragment version of MvpActivity: forwards each lifecycle callback, after the framework call, to
 * every worker attached to this page's WorkerManager.
 */
public class MvpFragment extends Fragment {

    private WorkerManager mWorkerManager = new WorkerManager();

    public WorkerManager getWorkerManager() {
        return mWorkerManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWorkerManager.onResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWorkerManager.onPaused();
    }

    @Override
    public void onStart() {
        super.onStart();
        mWorkerManager.onStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWorkerManager.onStopped();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWorkerManager.onDestroyed();
    }
}
