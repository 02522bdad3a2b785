/*
 * Declares the view, presenter and model contracts for the live room bulletin: the model fetches a
 * bulletin for a live id as an Observable, the presenter requests it, and the view fills, shows
 * and hides it.
 */
package com.zentezo.live.sdk.liveroom.announce;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.lzlive.protocol.LZLiveBusinessPB;

import io.reactivex.Observable;

/**
 * 公告组件
 */
public final class AnnounceComponent {

    interface IView {

        /**
         * When canHide is true the controller schedules an automatic hide.
         */
        void onShow(boolean canHide);

        void onHide();

        void updateContent(String title, String content);
    }

    interface IPresenter extends IBasePresenter {
        void requestLiveBulletin();
    }

    interface IModel extends IBaseModel {
        Observable<LZLiveBusinessPB.ResponseLiveBulletin> requestLiveBulletin(long liveId);
    }

}
