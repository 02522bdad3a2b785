/*
 * Keeps a process-wide cache of up to 100 LiveUser objects keyed by user id, and fetches user data
 * through one lazily created presenter. The addOrUpdate methods fill the cache, and
 * getLiveUser(long) reads it synchronously. The callback overload answers from the cache on a hit
 * and otherwise asks the presenter, which delivers the response to that callback. onDestroy drops
 * the presenter, so the next request builds a fresh one.
 */
package com.zentezo.livebase.common.models.cache;

import android.support.v4.util.LruCache;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.presenter.LiveUserInfoPresenter;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * 描述:用于全局缓存直播用户动态信息
 * 直播用户动态信息主要包含直播用户附属信息及直播用户动态信息，
 */
public class LiveUserCache {
    //用户信息列表最大缓存数量
    private final int MAX_CACHE_NUM = 100;
    //用于缓存直播用户信息
    private LruCache<Long, LiveUser> liveUsers;
    //UserInfoPresenter 用于请求用户信息
    private LiveUserInfoPresenter mLiveUserInfoPresenter;

    public static class Holder {
        /**
         * Created on the first getInstance call, when Holder is initialized.
         */
        private static LiveUserCache INSTANCE = new LiveUserCache();
    }

    public static LiveUserCache getInstance() {
        return Holder.INSTANCE;
    }

    public LiveUserCache() {
        // The limit counts entries, and the least recently used user is evicted first.
        liveUsers = new LruCache<>(MAX_CACHE_NUM);
    }

    /**
     * 更新用户信息
     *
     * @param liveUser
     */
    public void addOrUpdateLiveUser(LiveUser liveUser) {
        if (liveUser != null) {
            liveUsers.put(liveUser.id, liveUser);
        }
    }

    /**
     * 获取用户信息
     *
     * @param id
     * @return
     */
    public LiveUser getLiveUser(long id) {
        LiveUser info = null;
        // Ids of 0 or below return null without a cache lookup.
        if (id > 0) {
            info = liveUsers.get(id);
        }
        return info;
    }

    /**
     * 描述：获取用户所有附属信息卡片信息
     *
     * @param userId         获取的用户id
     * @param liveId         直播id
     * @param callback
     */
    public void getUserPlus(long userId, long liveId, BaseCallback<List<UserPlus>> callback) {

        // For a userId of 0 or below nothing is sent and the callback is never invoked; unlike
        // requestLiveUser, this path does not call init on the presenter.
        if (userId > 0) {
            if (mLiveUserInfoPresenter == null) {
                mLiveUserInfoPresenter = new LiveUserInfoPresenter();
            }
            // The single userId is wrapped in a one-element list, and liveId goes first.
            mLiveUserInfoPresenter.requestUserPlusInfos(liveId, Collections.singletonList(userId), callback);
        }
    }


    /**
     * 获取用户信息
     * 如果有缓存时同步返回，否则请求最新用户信息
     *
     * @param id
     * @param callback
     */
    public void getLiveUser(long id, long requestId, BaseCallback<List<LiveUser>> callback) {
        if (id > 0) {
            LiveUser info = liveUsers.get(id);
            // A null callback forces a request even when the user is cached; a hit with a callback
            // answers synchronously on the calling thread with no request.
            if (info == null || callback == null) {
                //如果没有缓存数据或者没有设置回调，都需要发起请求，更新用户信息。
                requestLiveUser(requestId, Collections.singletonList(id), callback);
            } else {
                //存在缓存数据，直接回调
                callback.onResponse(Collections.singletonList(info));
            }
        }
    }

    /**
     * 更新用户信息列表
     *
     * @param liveUsers
     */
    public void addOrUpdateLiveUsers(List<LiveUser> liveUsers) {
        // addOrUpdateLiveUser skips null elements, and a later duplicate id overwrites an earlier
        // one.
        if (liveUsers != null) {
            for (LiveUser user : liveUsers) {
                addOrUpdateLiveUser(user);
            }
        }
    }

    public void cleanAllCache() {
        liveUsers.evictAll();
    }

    /**
     * 描述:请求当前用户信息
     */
    public void requestLiveUser(long userId, List<Long> userIds, BaseCallback<List<LiveUser>> callback) {
        if (mLiveUserInfoPresenter == null) {
            mLiveUserInfoPresenter = new LiveUserInfoPresenter();
        }
        // init is called before every request, on a new presenter and on a reused one alike.
        mLiveUserInfoPresenter.init(ApplicationContext.getContext());
        mLiveUserInfoPresenter.requestLiveUserInfo(userId, userIds, callback);
    }


    public void onDestroy() {
        if (mLiveUserInfoPresenter != null) {
            mLiveUserInfoPresenter.onDestroy();
            // Nulling the field makes the next request create a new presenter instead of reusing
            // the destroyed one.
            mLiveUserInfoPresenter = null;
        }
    }
}
