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
         * The model call also takes packageString, which callers of the presenter's
         * requestUserNewInfo do not pass.
         */
        Observable<LiZhiLiveBase.ResponseUserNewInfo> requestUserNewInfo(String packageString, long userNewInfoId, int timeStamp);
    }

    interface IPresenter extends IBasePresenter {

        void requestUserNewInfo(long userNewInfoId, int timeStamp);
    }
}
