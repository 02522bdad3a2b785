/*
 * Fetches live-user records and user-plus records for a list of ids and hands them to callbacks.
 * Both requests run on the IO scheduler and deliver on the main thread. Each one turns every
 * protocol entry into a bean and drops entries that convert to null. Live users are also written
 * into the LiveUserCache singleton, while user-plus records are only passed to the callback.
 */
package com.zentezo.livebase.common.presenter;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.common.models.model.LiveUserInfoModel;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.livebase.msgcenter.component.LiveUserInfoComponent;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>livebase 数据获取presenter</p>
 */
public class LiveUserInfoPresenter extends BasePresenter implements LiveUserInfoComponent.IPresenter {

    private LiveUserInfoComponent.IModel mModel;

    public LiveUserInfoPresenter() {
        mModel = new LiveUserInfoModel();
    }

    @Override
    public void requestLiveUserInfo(final long userId, List<Long> userIds, final BaseCallback<List<LiveUser>> callback) {
        mModel.requestLiveUserInfo(userId, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LiZhiLiveUser.ResponseLiveUsers>(this) {
                    @Override
                    public void onSuccess(LiZhiLiveUser.ResponseLiveUsers response) {
                        if (response != null) {
                            if (response.getLiveUsersCount() > 0) {
                                List<LiveUser> users = new ArrayList<>();
                                for (LiZhiLiveUser.liveUser user : response.getLiveUsersList()) {
                                    LiveUser liveUser = LiveUser.from(user);
                                    if (liveUser != null) {
                                        users.add(liveUser);
                                    }
                                }
                                // The cache is updated even when the callback is null.
                                LiveUserCache.getInstance().addOrUpdateLiveUsers(users);
                                if (callback != null) {
                                    callback.onResponse(users);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void requestUserPlusInfos(final long userId, List<Long> userIds, final BaseCallback<List<UserPlus>> callback) {
        mModel.requestUserPlusInfos(userId, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver<LiZhiLiveUser.ResponseUserPlusInfos>(this) {
                    @Override
                    public void onSuccess(LiZhiLiveUser.ResponseUserPlusInfos response) {
                        if (response != null) {
                            if (response.getUserPlusCount() > 0) {
                                final List<UserPlus> users = new ArrayList<>();
                                for (LiZhiLiveUser.userPlus user : response.getUserPlusList()) {
                                    final UserPlus userplus = UserPlus.from(user);
                                    if (userplus != null) {
                                        // Logs each accepted user's name and gender under the
                                        // lzLiveUser tag.
                                        Logz.tag("lzLiveUser").d("requestUserPlusInfos name=" + userplus.name + ",gender=" + userplus.gender);
                                        users.add(userplus);
                                    }
                                }

                                if (callback != null) {
                                    callback.onResponse(users);
                                }
                            }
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
