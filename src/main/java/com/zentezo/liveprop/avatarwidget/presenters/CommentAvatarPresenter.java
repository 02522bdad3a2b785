/*
 * Debounces avatar-widget lookups for comment-list users. Each request cancels the pending one and
 * waits delayTime seconds, a scroll cancels the wait, and only when the timer fires does the
 * shared mConsumerNext call the model. The response becomes a map from user id to LiveUserWidet,
 * with local paths taken from LiveZipPackageDownloadManager, and is delivered to the view on the
 * main thread. Calls share state through mDisposable, the single pending timer, and through
 * delayTime, which the server can change for later requests.
 */
package com.zentezo.liveprop.avatarwidget.presenters;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.liveprop.avatarwidget.components.CommentAvatarComponent;
import com.zentezo.liveprop.avatarwidget.models.CommentAvatarModel;
import com.zentezo.liveprop.manager.LiveZipPackageDownloadManager;
import com.zentezo.liveprop.models.beans.LiveUserWidet;
import com.cylavik.liveactivity.LiZhiLiveActivity.ResponseUsersWidget;
import com.cylavik.liveactivity.LiZhiLiveActivity.StructUserWidget;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CommentAvatarPresenter extends BasePresenter implements CommentAvatarComponent.IPresenter {
    /**
     * Static and shared by all instances; each presenter copies it into delayTime at construction.
     */
    private static int DEF_DEALAY_TIME = 2; //DEF_DEALAY_TIME秒内没有拖动发消息
    /**
     * Seconds to wait before fetching, since the timer uses TimeUnit.SECONDS. The server may
     * overwrite it through commentListDelaySyncTime.
     */
    private int delayTime = DEF_DEALAY_TIME;



    /**
     * Created once by getDelayDoingSomething and reused for every timer; it forwards the ids to
     * tryRequestUserAvatarWidget.
     */
    private Consumer mConsumerNext;
    /**
     * Holds only the pending delay timer, not the network fetch it starts. Disposing it stops a
     * fetch that has not begun, but not one already in flight.
     */
    private Disposable mDisposable;

    private CommentAvatarComponent.IModel iMode;
    private CommentAvatarComponent.IView iView;


    private List<Long> curRequestUserIds;

    public CommentAvatarPresenter() {
        iMode = new CommentAvatarModel();
    }

    @Override
    public CommentAvatarComponent.IView getView() {
        return iView;
    }

    @Override
    public void setView(CommentAvatarComponent.IView view) {
        iView = view;
    }

    @Override
    public void requestUserAvatarWidget(List<Long> userIds) {
        // Must run first, because it disposes the previous timer and makes sure mConsumerNext
        // exists before subscribe uses it. Example: with delayTime 2, calls at 0 s with [1, 2] and
        // at 1 s with [3] give a single fetch for [3] at 3 s.
        getDelayDoingSomething();
        mDisposable = Observable.just(userIds)
                .delay(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumerNext);
    }

    @Override
    public void onScrollStateChanged(boolean isMove) {
        // Only the start of movement cancels; stopping does nothing, so the next
        // requestUserAvatarWidget call has to restart the timer.
        if (isMove) {
            cancelDisposed();
        }
    }

    private void tryRequestUserAvatarWidget(List<Long> userIds) {
        iMode.fetchUserAvatarWidget(userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<ResponseUsersWidget>(this) {
                    @Override
                    public void onSuccess(ResponseUsersWidget usersWidget) {
                        if (usersWidget == null) {
                            return;
                        }
                        // The new delay is kept even when rcode is non-zero. It applies to the
                        // next timer scheduled, not the one that just fired.
                        if (usersWidget.hasCommentListDelaySyncTime()) {
                            delayTime = usersWidget.getCommentListDelaySyncTime();
                        }
                        if (usersWidget.hasRcode() && usersWidget.getRcode() == 0) {
                            if (usersWidget.getUserWidgetsList() != null && usersWidget.getUserWidgetsList().size() > 0) {
                                Map<Long, LiveUserWidet> userMap = new HashMap<>();
                                for (StructUserWidget widgetItem : usersWidget.getUserWidgetsList()) {
                                    // Items without a package id are skipped, so every map value
                                    // has packageAnimation set, while preAnimation is optional.
                                    if (widgetItem == null || !widgetItem.hasPackageId()) {
                                        continue;
                                    }
                                    LiveUserWidet liveUserWidet = new LiveUserWidet();
                                    liveUserWidet.userId = widgetItem.getUserId();
                                    if (widgetItem.hasPreAnimationId()) {
                                        long animationId = widgetItem.getPreAnimationId();
                                        String localPath = LiveZipPackageDownloadManager.getInstance().getPropLocalUrl(widgetItem.getPreAnimationId());
                                        LiveUserWidet.UserWidget userWidget = new LiveUserWidet.UserWidget(
                                                animationId, localPath);
                                        liveUserWidet.preAnimation = userWidget;
                                    }
                                    if (widgetItem.hasPackageId()) {
                                        long animationId = widgetItem.getPackageId();
                                        String localPath = LiveZipPackageDownloadManager.getInstance().getPropLocalUrl(widgetItem.getPackageId());
                                        LiveUserWidet.UserWidget userWidget = new LiveUserWidet.UserWidget(
                                                animationId, localPath);
                                        liveUserWidet.packageAnimation = userWidget;
                                    }
                                    // If the same user id appears twice, the later item replaces
                                    // the earlier one.
                                    userMap.put(widgetItem.getUserId(), liveUserWidet);
                                }

                                // The view is called only for a zero rcode and a non-empty widget
                                // list. If every item was skipped, it still receives an empty map.
                                if (iView != null) {
                                    iView.onUserAvatarWidgets(userMap);
                                }
                            }
                        }

                    }
                });
    }

    private void tryRequestUserAvatarWidgetTest(List<Long> userIds) {
        Logz.d("ByComment, startFetch... user size : " + (userIds == null ? 0 : userIds.size()));
        Observable.just(userIds).delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> longs) throws Exception {
                        Logz.d("ByComment, update view by UserAvatarWidget...");
                        Map<Long, LiveUserWidet> userMap = new HashMap<>();
                        if (iView != null) {
                            LiveUserWidet liveUserWidet = new LiveUserWidet();
                            liveUserWidet.packageAnimation = new LiveUserWidet.UserWidget(1,
                                    "https://cdn.example/sociality/emotion/2018/11/02/2701346806017999420.svga");
                            liveUserWidet.expireDuration = 100;
                            userMap.put(123L, liveUserWidet);
                            iView.onUserAvatarWidgets(userMap);
                        }
                    }
                });
    }


    private void getDelayDoingSomething() {
        cancelDisposed();
        if (mConsumerNext == null) {
            mConsumerNext = new Consumer<List<Long>>() {
                @Override
                public void accept(List<Long> userIds) throws Exception {
                    tryRequestUserAvatarWidget(userIds);
                }
            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is destroyed before the pending timer is cancelled; a fetch already started is
        // not stopped here.
        if (iMode != null) {
            iMode.onDestroy();
        }
        cancelDisposed();
    }

    private void cancelDisposed() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
