/*
 * Keeps a set of workers and fans each lifecycle callback out to all of them; destroying clears
 * the set, so a destroyed manager ends empty.
 */
package com.cyrivan.commonlib.mvp.baseComponent.mvpComponent;

import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.IWorkerManager;
import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.LifeCycle;
import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.Worker;

import java.util.HashSet;
import java.util.Set;

public class WorkerManager implements LifeCycle, IWorkerManager {

    /**
     * A HashSet, so attaching the same worker twice keeps one entry and it is called once per
     * event; call order among workers is not defined.
     */
    private final Set<Worker> mWorkers = new HashSet<>();

    @Override
    public void attachLifeCycle(Worker worker) {
        mWorkers.add(worker);
    }

    @Override
    public void onStarted() {
        for (Worker mWorker : mWorkers) {
            mWorker.onStarted();
        }
    }

    @Override
    public void onResumed() {
        for (Worker mWorker : mWorkers) {
            mWorker.onResumed();
        }
    }

    @Override
    public void onPaused() {
        for (Worker mWorker : mWorkers) {
            mWorker.onPaused();
        }
    }

    @Override
    public void onStopped() {
        for (Worker mWorker : mWorkers) {
            mWorker.onStopped();
        }
    }

    /**
     * Removes the worker and destroys it at once, whether or not it was registered.
     */
    @Override
    public void detachLifeCycle(Worker worker) {
        mWorkers.remove(worker);
        worker.onDestroyed();
    }

    @Override
    public void onDestroyed() {
        for (Worker mWorker : mWorkers) {
            mWorker.onDestroyed();
        }
        // Clearing after the loop rather than inside it avoids changing the set while it is being
        // iterated.
        mWorkers.clear();
    }
}
