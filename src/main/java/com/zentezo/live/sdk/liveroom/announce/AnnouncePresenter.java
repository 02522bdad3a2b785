/*
 * Runs the bulletin fetch for the controller. The controller writes liveId and visited straight
 * into the package-private fields, then calls requestLiveBulletin. The model call runs on the io
 * scheduler and its result arrives on the main thread. On success the view's title and content are
 * always updated, but the view is shown only if not yet visited.
 */
package com.zentezo.live.sdk.liveroom.announce;

import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.lzlive.protocol.LZLiveBusinessPB;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 公告presenter
 */
public final class AnnouncePresenter extends BasePresenter implements AnnounceComponent.IPresenter {
    AnnounceComponent.IView view;
    long liveId;
    /**
     * When true, the content is updated silently without calling onShow.
     */
    boolean visited;
    private AnnounceComponent.IModel model;

    public AnnouncePresenter(AnnounceComponent.IView view) {
        this.view = view;
        this.model = new AnnounceModel();
    }

    @Override
    public final void requestLiveBulletin() {
        // liveId is read when this is called, so it must be set beforehand; errors are left to
        // MvpBaseObserver.
        model.requestLiveBulletin(this.liveId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpBaseObserver(this) {
            @Override
            public final void onSuccess(Object t) {
                LZLiveBusinessPB.ResponseLiveBulletin responseLiveBulletin = (LZLiveBusinessPB.ResponseLiveBulletin) t;
                if (AnnouncePresenter.this.view != null) {
                    AnnouncePresenter.this.view.updateContent(responseLiveBulletin.getName(), responseLiveBulletin.getBulletin());
                    if (!AnnouncePresenter.this.visited) {
                        // Passing true makes the controller hide the bulletin after three seconds
                        // unless touched.
                        AnnouncePresenter.this.view.onShow(true);
                    }
                }
            }
        });
    }
}
