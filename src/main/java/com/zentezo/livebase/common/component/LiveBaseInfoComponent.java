package com.zentezo.livebase.common.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.livebase.LiZhiLiveBase;

import io.reactivex.Observable;

/**
 * 类的用途:
 * <p>
 * LiveBaseInfoComponent
 */

public interface LiveBaseInfoComponent {

    interface IView {
    }

    interface IModel extends IBaseModel {

        /**
         * The model call also takes userBaseToken, which callers of the presenter's
         * requestUserNewInfo do not pass.
         */
        Observable<LiZhiLiveBase.ResponseUserNewInfo> requestUserNewInfo(String userBaseToken, long liveWealthRank, int grayId);
    }

    interface IPresenter extends IBasePresenter {

        void requestUserNewInfo(long liveWealthRank, int grayId);
    }
}
