/*
 * Requests live-connect details for a room off the main thread and forwards each field the server
 * set (state, start time, start duration, pull and push stream URLs, user id and message ops) to
 * the view on the main thread. Replies for any room other than the last requested one are ignored,
 * and onDestroy releases the model.
 */
package com.zentezo.liveroom.presenters;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.liveroom.component.LiveConnectComponent;
import com.zentezo.liveroom.models.model.LiveConnectModel;
import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class LiveConnectPresenter extends BasePresenter implements LiveConnectComponent.IPresenter {

    private LiveConnectComponent.IModel model;

    private LiveConnectComponent.IView view;

    /**
     * Last liveId passed to requestLiveConnect; compared in onSuccess to drop stale replies.
     */
    private long liveId;

    public LiveConnectPresenter(LiveConnectComponent.IView view) {
        this.model = new LiveConnectModel();
        this.view = view;
    }

    @Override
    public final void requestLiveConnect(long liveId) {
        this.liveId = liveId;
        // The request runs on the IO scheduler while the observer callbacks run on the Android
        // main thread, so every view call happens on the UI thread.
        model.requestLiveConnect(liveId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LiZhiLiveConnect.ResponseLiveConnect>(this) {

                    @Override
                    public final void onSuccess(LiZhiLiveConnect.ResponseLiveConnect response) {
                        // If requestLiveConnect was called again with another id before this reply
                        // arrived, the reply is discarded; a null view also skips everything.
                        if (liveId == LiveConnectPresenter.this.liveId && view != null) {
                            // Each field is forwarded only when the response has it set, so absent
                            // fields produce no view call at all.
                            if (response.hasState()) {
                                Logz.tag("lzLiveConnect").d("requestLiveConnect State=" + response.getState());
                                view.onLiveState(response.getState());
                            }

                            if (response.hasStartTime()) {
                                Logz.tag("lzLiveConnect").d("requestLiveConnect StartTime=" + response.getStartTime());
                                view.onStartTime(response.getStartTime());
                            }

                            if (response.hasStartDuration()) {
                                Logz.tag("lzLiveConnect").d("requestLiveConnect StartDuration=" + response.getStartDuration());
                                view.onStartDuration(response.getStartDuration());
                            }

                            if (response.hasPullStreamUrl()) {
                                view.onPullStreamUrl(response.getPullStreamUrl());
                            }

                            if (response.hasPushStreamUrl()) {
                                view.onPushStreamUrl(response.getPushStreamUrl());
                            }

                            if (response.hasUserId()) {
                                view.onUserId(response.getUserId());
                            }

                            if (response.getMsgOpsCount() > 0) {

                                // Copies the repeated msgOps field into a new ArrayList handed to
                                // the view; when the field is empty onMsgOps is not called.
                                List<Long> list = new ArrayList<>();

                                for (Long msgOp : response.getMsgOpsList()) {
                                    list.add(msgOp);
                                }

                                view.onMsgOps(list);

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
    }

}
