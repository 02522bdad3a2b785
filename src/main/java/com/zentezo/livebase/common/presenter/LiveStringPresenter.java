/*
 * Requests live strings through the model, stores any returned ones in the LiveStringCache
 * singleton, and then signals completion through a Boolean callback. The request runs on the IO
 * scheduler and the result is handled on the main thread.
 */
package com.zentezo.livebase.common.presenter;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.component.LiveStringComponent;
import com.zentezo.livebase.common.models.bean.LiveString;
import com.zentezo.livebase.common.models.bean.LiveStringRequest;
import com.zentezo.livebase.common.models.cache.LiveStringCache;
import com.zentezo.livebase.common.models.model.LiveStringModel;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.liveresource.LiZhiLivereSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveStringPresenter extends BasePresenter implements LiveStringComponent.IPresenter {

    private LiveStringComponent.IModel mModel;

    public LiveStringPresenter() {
        mModel = new LiveStringModel();
    }


    @Override
    public void requestLiveString(List<LiveStringRequest> request, BaseCallback<Boolean> callback) {
        mModel.requestLiveString(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LiZhiLivereSource.ResponseLiveString>(this) {
                    @Override
                    public void onSuccess(LiZhiLivereSource.ResponseLiveString response) {
                        if (callback != null) {
                            //如果返回了推送的文案，则加入缓存，然后直接回调true
                            if (response.getStringsCount() > 0) {
                                List<LiveString> strings = new ArrayList<>();
                                for (LiZhiLivereSource.liveString livestring : response.getStringsList()) {
                                    strings.add(LiveString.from(livestring));
                                }
                                if (strings.size() > 0) {
                                    LiveStringCache.getInstance().addOrUpdateLiveUser(strings);
                                }
                            }
                            callback.onResponse(true);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then the model is released.
        super.onDestroy();

        if (null != mModel) {
            mModel.onDestroy();
        }
    }
}
