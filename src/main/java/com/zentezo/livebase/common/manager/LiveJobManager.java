/*
 * Runs repeating jobs from one shared one-second RxJava timer held by a singleton. On each tick
 * the manager stores the count in currentPeriod. Under TASK_LOCK it then drops null or destroyed
 * tasks and runs each unpaused task that is due, either on ApplicationUtils.mMainHandler or
 * through ThreadExecutor.IO. addTask starts the timer on demand, and a tick that finds the list
 * empty stops it, so counting restarts from 0 after each stop.
 */
package com.zentezo.livebase.common.manager;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.executor.ThreadExecutor;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveJobManager {

    private final String TAG = "LiveJobManager";
    /**
     * Tick length in seconds; task intervals count ticks, so an interval of 5 means every fifth
     * tick.
     */
    private static final int INTERVAL = 1;// 定时器间隔(秒)

    private Disposable mDisposable;
    private long currentPeriod;
    /**
     * Guards every change to mTasks and every pass over it, so a tick never walks the list while
     * it is being edited.
     */
    private final Object TASK_LOCK = new Object();


    /**
     * Volatile because onDestroy swaps in a new list; contains and remove compare tasks with
     * equals.
     */
    private volatile List<RepeatTask> mTasks = new ArrayList<>();

    public interface RemoveTask {

        boolean canRemove(RepeatTask task);
    }

    /**
     * Holds its referent only weakly, so the task does not keep it alive. Once the referent is
     * collected, run marks the task destroyed and the next tick removes it. Subclasses do their
     * work in run(T), which receives the live referent.
     */
    public abstract static class WeakRepeatTask<T> extends RepeatTask {

        private WeakReference<T> mReference;

        public WeakRepeatTask(T referent, long interval) {
            super(interval);
            init(referent);
        }

        public WeakRepeatTask(T referent, long interval, boolean isRunOnUi) {
            super(interval, isRunOnUi);
            init(referent);
        }

        public WeakRepeatTask(T referent, long interval, boolean isRunOnUi, boolean isRunAtInit) {
            super(interval, isRunOnUi, isRunAtInit);
            init(referent);
        }

        private void init(T referent) {
            mReference = new WeakReference<>(referent);
        }

        @Override
        public void run() {
            T t = null;
            if (mReference != null) {
                t = mReference.get();
            }
            if (t != null) {
                run(t);
            } else {
                setDestroy(true);
            }
        }

        public abstract void run(T referent);
    }

    public abstract static class RepeatTask implements Runnable {

        /**
         * Ticks between runs; it must be nonzero, since isMatchInterval takes a remainder by it.
         */
        private long interval = 1;
        /**
         * Latest dispatched tick, set on every tick even while the task is paused;
         * isIgnoreInterval compares it with lastRunAt.
         */
        private long repeatPeriod;//定时器重复次数
        private boolean isRunOnUi = true;
        private boolean isRunAtInit = false;//是否在初始化的时候运行
        private long addedAt;
        private long lastRunAt;
        /**
         * A paused task stays listed but is skipped, while a destroyed one is dropped at the next
         * tick.
         */
        private boolean isPause = false;
        private boolean isDestroy = false;

        public RepeatTask(long interval) {
            this.interval = interval;
        }

        public RepeatTask(long interval, boolean isRunOnUi) {
            this.interval = interval;
            this.isRunOnUi = isRunOnUi;
        }

        public RepeatTask(long interval, boolean isRunOnUi, boolean isRunAtInit) {
            this.interval = interval;
            this.isRunOnUi = isRunOnUi;
            this.isRunAtInit = isRunAtInit;
        }

        /**
         * A task is due when the ticks since its last run are a multiple of interval. With
         * interval 3 and lastRunAt 0, tick 3 runs and lastRunAt becomes 3; ticks 4 and 5 fail and
         * tick 6 runs. Tick 0 never counts.
         */
        protected boolean isMatchInterval(long period) {
            return period > 0 && (period - lastRunAt) % interval == 0;
        }

        @Override
        public abstract void run();

        public long getRepeatPeriod() {
            return repeatPeriod;
        }

        public void setRepeatPeriod(long repeatPeriod) {
            this.repeatPeriod = repeatPeriod;
        }

        public void setAddedAt(long addedAt) {
            this.addedAt = addedAt;
        }

        public long getAddedAt() {
            return addedAt;
        }

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public boolean isRunOnUi() {
            return isRunOnUi;
        }

        public void setRunOnUi(boolean runOnUi) {
            isRunOnUi = runOnUi;
        }

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }

        public long getLastRunAt() {
            return lastRunAt;
        }

        public void setLastRunAt(long lastRunAt) {
            this.lastRunAt = lastRunAt;
        }

        public boolean isDestroy() {
            return isDestroy;
        }

        public void setDestroy(boolean destroy) {
            isDestroy = destroy;
        }

        public void setRunAtInit(boolean runAtInit) {
            isRunAtInit = runAtInit;
        }

        @Override
        public String toString() {
            return "\n{\n" +
                    "this: \"" + super.toString() + "\", \n" +
                    "interval:" + interval + ", \n" +
                    "repeatPeriod:" + repeatPeriod + ", \n" +
                    "isRunOnUi:" + isRunOnUi + ", \n" +
                    "isRunAtInit:" + isRunAtInit + ", \n" +
                    "addedAt:" + addedAt + ", \n" +
                    "lastRunAt:" + lastRunAt + ", \n" +
                    "isPause:" + isPause +
                    "\n" + "isDestroy:" + isDestroy + "\n" +
                    "}\n";
        }

        // 是否忽略间隔值
        protected boolean isIgnoreInterval() {
            // Catch-up for a task that ran before and has since gone more than one interval
            // without running. For example, a task paused through tick 7 has interval 2 and
            // lastRunAt 5, so tick 8 gives 8 - 5 = 3 > 2 and the task runs now instead of at tick
            // 9.
            Ln.d("LiveJobManager " + (lastRunAt > 0 && repeatPeriod - lastRunAt > interval));
            return lastRunAt > 0 && repeatPeriod - lastRunAt > interval;
        }
    }

    private LiveJobManager() {
    }

    private void start() {
        // Replaces only a missing or disposed subscription, so repeated addTask calls keep the
        // running tick count.
        if (mDisposable == null || mDisposable.isDisposed()) {
            startObserver();
        }
    }

    private void startObserver() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // interval first emits 0 one second after subscribing and then counts up each second on
        // the RxJava io scheduler.
        mDisposable = Observable.interval(INTERVAL, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribeOn(Schedulers
                .io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long period) throws Exception {
                        LiveJobManager.this.currentPeriod = period;
                        Ln.w("%s accept %d", TAG, period);
                        dispatchTasks(period);
                    }
                });
    }

    private void dispatchTasks(Long period) {
        synchronized (TASK_LOCK) {
            if (!mTasks.isEmpty()) {
                Iterator<RepeatTask> iterator = mTasks.iterator();
                while (iterator.hasNext()) {
                    RepeatTask task = iterator.next();
                    // Dropping destroyed entries here is how a WeakRepeatTask whose referent is
                    // gone leaves the list.
                    if (task != null && !task.isDestroy()) {
                        task.setRepeatPeriod(period);
                        if (!task.isPause() && (task.isMatchInterval(period) || task.isIgnoreInterval())) {
                            task.setLastRunAt(period);
                            runTask(task);
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }

            // Stopping on an empty list frees the timer; the next addTask starts a fresh one whose
            // ticks begin at 0.
            if (mTasks.isEmpty()) {
                Ln.d("%s task is empty", TAG);
                stop();
            }
        }
    }

    private void stop() {
        Ln.d("%s stop", TAG);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Stamps lastRunAt with currentPeriod, the latest tick seen, then posts the task to the main
     * handler or hands it to ThreadExecutor.IO.
     */
    private void runTask(final RepeatTask task) {
        Ln.d("%s runTask %s", TAG, task);
        task.setLastRunAt(currentPeriod);
        if (task.isRunOnUi()) {
            ApplicationUtils.mMainHandler.post(task);
        } else {
            ThreadExecutor.IO.execute(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        }
    }

    /**
     * Adds only a task not yet listed and clears its destroyed flag, so a removed task can come
     * back. With isRunAtInit set, the task runs at once, outside the tick cycle.
     */
    public void addTask(RepeatTask task) {
        if (task != null) {
            synchronized (TASK_LOCK) {
                start();
                if (!mTasks.contains(task)) {
                    task.setAddedAt(currentPeriod);
                    task.setDestroy(false);
                    mTasks.add(task);
                    if (task.isRunAtInit) {
                        runTask(task);
                    }
                }
            }
        }
    }

    /**
     * Always appends. With isRemoveAdd true, an existing entry is removed first; with false, a
     * listed task is added again and is then checked twice per tick. The timer starts even for a
     * null task.
     */
    public void addTask(RepeatTask task, boolean isRemoveAdd) {
        synchronized (TASK_LOCK) {
            start();
            if (task != null) {
                if (isRemoveAdd && mTasks.contains(task)) {
                    mTasks.remove(task);
                }
                task.setAddedAt(currentPeriod);
                task.setDestroy(false);
                mTasks.add(task);
                if (task.isRunAtInit) {
                    runTask(task);
                }
            }
        }
    }

    /**
     * Sets isDestroy as well as removing the entry; adding the same task later clears the flag.
     */
    public void removeTask(RepeatTask task) {
        if (task != null) {
            synchronized (TASK_LOCK) {
                if (mTasks != null) {
                    task.setDestroy(true);
                    mTasks.remove(task);
                }
            }
        }
    }

    public void removeTask(RemoveTask task) {
        synchronized (TASK_LOCK) {
            if (mTasks != null) {
                // Walks backwards so each removal leaves the positions not yet visited unchanged.
                for (int index = mTasks.size() - 1; index >= 0; index--) {
                    RepeatTask item = mTasks.get(index);
                    if (item != null && task.canRemove(item)) {
                        item.setDestroy(true);
                        mTasks.remove(item);
                    }
                }
            }
        }
    }

    public static LiveJobManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {

        private static LiveJobManager INSTANCE = new LiveJobManager();
    }

    /**
     * Disposes the timer and empties the list without marking tasks destroyed; currentPeriod keeps
     * its last value.
     */
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        synchronized (TASK_LOCK) {
            mTasks.clear();
            mTasks = new ArrayList<>();
        }
    }
}
