/*
 * Sends keep-alive requests for a live room and uses each reply to schedule the next one: a
 * repeating KeepAliveTask in LiveJobManager calls requestLiveKeepAlive again at the interval the
 * server returns. Each reply also passes state and start duration to the view. Replies for a room
 * other than the last requested are ignored, and onDestroy removes the repeating task so polling
 * stops.
 */
package com.zentezo.liveroom.presenters;

import com.zentezo.livebase.common.manager.LiveJobManager;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.liveroom.component.LiveKeepAliveComponent;
import com.zentezo.liveroom.models.model.LiveKeepAliveModel;
import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class LiveKeepAlivePresenter extends BasePresenter implements LiveKeepAliveComponent.IPresenter {

    private LiveKeepAliveComponent.IModel model;

    /**
     * Interval from the latest reply that carried one; starts at zero.
     */
    private long interval;

    private long liveId;

    private LiveKeepAliveComponent.IView view;

    public LiveKeepAlivePresenter(LiveKeepAliveComponent.IView view) {
        this.model = new LiveKeepAliveModel();
        this.view = view;
    }

    @Override
    public final void requestLiveKeepAlive(long liveId) {
        this.liveId = liveId;

        model.requestLiveKeepAlive(liveId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpBaseObserver<LiZhiLiveConnect.ResponseLiveKeepAlive>(this) {

            @Override
            public final void onSuccess(LiZhiLiveConnect.ResponseLiveKeepAlive response) {
                if (liveId == LiveKeepAlivePresenter.this.liveId) {
                    if (response != null && response.hasInterval()) {

                        // The task is rebuilt only when the interval changes to a positive value;
                        // e.g. interval 0 then a reply of 30 reschedules, while a second reply of
                        // 30 leaves the running task alone.
                        if (interval != response.getInterval() && response.getInterval() > 0) {
                            interval = response.getInterval();
                            // Existing keep-alive tasks are removed before the new one is added,
                            // so a changed interval replaces the old schedule instead of running
                            // beside it.
                            LiveJobManager.getInstance().removeTask(LiveKeepAlivePresenter::isKeepAliveTask);
                            LiveJobManager.getInstance().addTask(new KeepAliveTask(LiveKeepAlivePresenter.this, interval, LiveKeepAlivePresenter.this.liveId));
                        }

                        interval = response.getInterval();

                    }

                    if (view != null) {

                        if (response.hasState()) {
                            view.onState(response.getState());
                        }

                        if (response.hasStartDuration()) {
                            Logz.tag("lzLiveConnect").d("requestLiveKeepAlive StartDuration=" + response.getStartDuration());
                            view.onStartDuration(response.getStartDuration());
                        }

                    }
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
        // Stops the repeating keep-alive so no further requests fire after the presenter is
        // destroyed.
        LiveJobManager.getInstance().removeTask(LiveKeepAlivePresenter::isKeepAliveTask);
    }

    private static boolean isKeepAliveTask(LiveJobManager.RepeatTask task) {
        return task instanceof KeepAliveTask;
    }

    /**
     * Repeat task that passes its target presenter to run and re-requests keep-alive for the
     * liveId captured when it was scheduled.
     */
    private static final class KeepAliveTask extends LiveJobManager.WeakRepeatTask<LiveKeepAlivePresenter> {

        private long liveId;

        public KeepAliveTask(LiveKeepAlivePresenter target, long interval, long liveId) {
            super(target, interval, false, true);
            this.liveId = liveId;
        }

        @Override
        public final void run(LiveKeepAlivePresenter target) {
            target.requestLiveKeepAlive(liveId);
        }

    }

}
