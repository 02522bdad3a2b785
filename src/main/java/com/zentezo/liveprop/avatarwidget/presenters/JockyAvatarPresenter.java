/*
 * Keeps the current host's avatar widget up to date by polling. updateUserId starts an immediate
 * fetch when the host changes, and a successful response may start or replace a repeating
 * AvatarWidgetTask in LiveJobManager that calls requestUserAvatarWidget again with the same id.
 * curUserId guards against answers for a host that is no longer current, and delaytime records the
 * polling interval last applied. The first widget of a zero-rcode response is shown through the
 * view.
 */
package com.zentezo.liveprop.avatarwidget.presenters;

import com.zentezo.livebase.common.manager.LiveJobManager;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.liveprop.avatarwidget.components.JockyAvatarComponent;
import com.zentezo.liveprop.avatarwidget.models.JockyAvatarModel;
import com.zentezo.liveprop.manager.LiveZipPackageDownloadManager;
import com.zentezo.liveprop.models.beans.LiveUserWidet;
import com.cylavik.liveactivity.LiZhiLiveActivity.ResponseUsersWidget;
import com.cylavik.liveactivity.LiZhiLiveActivity.StructUserWidget;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class JockyAvatarPresenter extends BasePresenter implements JockyAvatarComponent.IPresenter {

    private JockyAvatarComponent.IMode iMode;
    private JockyAvatarComponent.IView iView;

    /**
     * This is 0 until a response sets it, and again once the host changes, so the first non-zero
     * delay from the server for the current host starts polling.
     */
    private int delaytime;

    /**
     * Host id the latest request was made for; responses whose id no longer matches it are
     * dropped.
     */
    private long curUserId;

    private int testVaild = 1;

    public JockyAvatarPresenter() {
        iMode = new JockyAvatarModel();
    }

    @Override
    public void setView(JockyAvatarComponent.IView view) {
        iView = view;
    }

    /** 更新主播id，id变化时立即请求 */
    @Override
    public void updateUserId(long curJockyId) {
        // Example: going from host 7 to host 9 clears delaytime and the old task and fetches for 9
        // right away, while calling again with 9 does nothing.
        long oldUserId = curUserId;
        curUserId = curJockyId;
        if (oldUserId != curUserId) {
            // The poll follows the new host: its answer starts the task again, for this id.
            delaytime = 0;
            // Every AvatarWidgetTask is removed, whatever host it was polling.
            LiveJobManager.getInstance().removeTask(item -> item instanceof AvatarWidgetTask);
            requestUserAvatarWidget(curUserId);
        }
    }

    @Override
    public void requestUserAvatarWidget(long userId) {
        Logz.d("ByJocky, ready fetch UserAvatarWidget...");
        // Set again here because polling tasks and outside callers reach this method directly,
        // without updateUserId.
        curUserId = userId;
        iMode.fetchUserAvatarWidget(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<ResponseUsersWidget>(this) {
                    @Override
                    public void onSuccess(ResponseUsersWidget usersWidget) {
                        Logz.d("ByJocky, successfully fetch UserAvatarWidget...");
                        // userId is the id captured for this request. If the host changed while it
                        // was in flight, the whole response, including its delay, is ignored.
                        if (curUserId != userId || usersWidget == null) {
                            Logz.d("ByJocky, fetch UserAvatarWidget,result is invaild!!! " + curUserId + " - " + userId);
                            return;
                        }
                        if (usersWidget.hasDelayTime()) {
                            int newDelaytime = usersWidget.getDelayTime();
                            // A task is added only when the delay differs from the stored one, so
                            // repeated polls with the same value keep the running task. Example:
                            // with delaytime 0, a response of 5 adds a task with interval 5, later
                            // responses of 5 change nothing, and a response of 8 replaces it. A
                            // server delay of 0 matches the initial value and starts no polling.
                            if (delaytime != newDelaytime) {
                                Logz.d("ByJocky, start polling fetch UserAvatarWidget...");
                                delaytime = newDelaytime;
                                LiveJobManager.getInstance().removeTask(item -> item instanceof AvatarWidgetTask);
                                // delaytime is passed unchanged as the task interval.
                                LiveJobManager.getInstance().addTask(new AvatarWidgetTask(JockyAvatarPresenter.this, delaytime, userId));
                            }
                        }
                        if (usersWidget.getRcode() == 0) {
                            Logz.d("ByJocky, update view by UserAvatarWidget...");
                            if(usersWidget.getUserWidgetsList() != null && usersWidget.getUserWidgetsList().size() > 0) {
                                // Only the first widget is used, and only if it has a package id;
                                // its local path comes from LiveZipPackageDownloadManager.
                                StructUserWidget userWidget = usersWidget.getUserWidgetsList().get(0);
                                if(userWidget.hasPackageId()){
                                    long packageId = userWidget.getPackageId();
                                    String localUrl = LiveZipPackageDownloadManager.getInstance().getPropLocalUrl(packageId);
                                    LiveUserWidet liveUserWidet = new LiveUserWidet();
                                    liveUserWidet.packageAnimation = new LiveUserWidet.UserWidget(1,
                                            localUrl);
                                    // With testVaild at its initial value of 1, this sets 100.
                                    liveUserWidet.expireDuration = (testVaild <= 100 ? 100 : 0);
                                    if(iView != null) {
                                        iView.onShowAvatarWidget(liveUserWidet);
                                    }

                                }
                            }
                        }
                    }
                });
    }

    private void fetchUserAvatarWidgetTest() {
        Observable.just(2000).delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer longs) throws Exception {
                        int newDelaytime = 2000;
                        if (delaytime != newDelaytime) {
                            Logz.d("ByJocky, start polling fetch UserAvatarWidget...");
                            delaytime = newDelaytime;
                            LiveJobManager.getInstance().removeTask(item -> item instanceof AvatarWidgetTask);
                            LiveJobManager.getInstance().addTask(new AvatarWidgetTask(JockyAvatarPresenter.this, getTaskInterval(), 0));
                        }

                        testVaild ++;

                        Logz.d("ByJocky, update view by UserAvatarWidget...");
                        LiveUserWidet liveUserWidet = new LiveUserWidet();
                        liveUserWidet.packageAnimation = new LiveUserWidet.UserWidget(1,
                                "https://cdn.example/sociality/emotion/2018/11/02/2701346806017999420.svga");
                        liveUserWidet.expireDuration = testVaild > 100 ? 0 : 100;
                        iView.onShowAvatarWidget(liveUserWidet);
                    }
                });
    }


    private int getTaskInterval() {
        return delaytime / 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is destroyed and every AvatarWidgetTask is removed from LiveJobManager, ending
        // the polling.
        iMode.onDestroy();
        LiveJobManager.getInstance().removeTask(item -> item instanceof AvatarWidgetTask);
    }

    /**
     * A static nested class, so it holds no implicit reference to the presenter. It gets the
     * presenter through the base task and keeps the userId fixed at creation.
     */
    private static class AvatarWidgetTask extends LiveJobManager.WeakRepeatTask<JockyAvatarPresenter> {
        private long userId;
        public AvatarWidgetTask(JockyAvatarPresenter presenter, long interval, long userId) {
            super(presenter, interval);
            this.userId = userId;
        }

        @Override
        public void run(JockyAvatarPresenter object) {
            Logz.d("AvatarWidgetTask is runing...");
            // The presenter may be handed in as null, in which case this run makes no request.
            if (object != null) {
                object.requestUserAvatarWidget(userId);
            }
        }
    }

}
