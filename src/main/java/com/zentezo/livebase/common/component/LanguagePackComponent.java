/*
 * Pairs a presenter contract that triggers a language pack request with a model contract returning
 * the response as an RxJava Observable; no view contract exists.
 */
package com.zentezo.livebase.common.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.cylavik.livebase.LiZhiLiveBase;

import io.reactivex.Observable;

public interface LanguagePackComponent {

    interface IPresenter extends IBasePresenter {

        void requestLanguagePack();
    }

    interface IModel extends IBaseModel {

        Observable<LiZhiLiveBase.ResponseLanguagePack> requestLanguagePack();
    }

}
