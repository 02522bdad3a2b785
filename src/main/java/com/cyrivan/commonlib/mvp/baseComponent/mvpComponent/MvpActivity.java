/*
 * Forwards the activity's start, resume, pause, stop and destroy callbacks to one WorkerManager,
 * so any worker attached through getWorkerManager follows this screen's lifecycle.
 */
package com.cyrivan.commonlib.mvp.baseComponent.mvpComponent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class MvpActivity extends AppCompatActivity {

    /**
     * Created with the activity; presenters and models receive it in their constructors and
     * register themselves in it.
     */
    private WorkerManager mWorkerManager = new WorkerManager();

    public WorkerManager getWorkerManager() {
        return mWorkerManager;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWorkerManager.onResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWorkerManager.onPaused();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWorkerManager.onStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWorkerManager.onStopped();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the manager destroys every attached worker and then empties
        // its set.
        mWorkerManager.onDestroyed();
    }
}
