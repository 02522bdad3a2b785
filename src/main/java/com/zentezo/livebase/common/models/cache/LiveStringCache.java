/*
 * Keeps a process-wide, in-memory cache of up to 100 live text entries keyed by string id, and
 * fetches missing entries through a presenter. Callers fill the cache with the addOrUpdate methods
 * and read it synchronously with getLiveString or getLiveStrings. The callback variant of
 * getLiveString collects the ids that are not in the cache and hands them to requestLiveString.
 * That request path reuses one lazily created presenter and initializes it with the application
 * context before every request. It also wraps the caller's callback so the presenter is destroyed
 * once a response arrives.
 */
package com.zentezo.livebase.common.models.cache;

import android.support.v4.util.LruCache;

import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.models.bean.LiveString;
import com.zentezo.livebase.common.models.bean.LiveStringRequest;
import com.zentezo.livebase.common.presenter.LiveStringPresenter;
import com.zentezo.livebase.msgcenter.models.bean.BaseWeakCallback;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:用于全局缓存文案
 * 直播文案可以动态配置，故需要详细缓存
 */
public class LiveStringCache {
    //文案列表最大缓存数量
    private final int MAX_CACHE_NUM = 100;
    //用于缓存文案
    private LruCache<Long, LiveString> mLiveString;
    //LiveStringPresenter 用于请求文案动态信息
    private LiveStringPresenter mLiveStringPresenter;

    /**
     * Lazy holder: INSTANCE is built when Holder is first initialized, which the first getInstance
     * call triggers; the constructor is still public, so an instance built directly keeps its own
     * separate cache.
     */
    public static class Holder {
        private static LiveStringCache INSTANCE = new LiveStringCache();
    }

    public static LiveStringCache getInstance() {
        return Holder.INSTANCE;
    }

    public LiveStringCache() {
        // The LruCache counts entries, so a 101st distinct id evicts the least recently used
        // entry; a get also counts as a use and protects that entry from eviction.
        mLiveString = new LruCache<>(MAX_CACHE_NUM);
    }

    /**
     * 更新动态文案
     *
     * @param liveString
     */
    public void addOrUpdateLiveUser(LiveString liveString) {
        if (liveString != null) {
            // Putting an id that is already present replaces the old entry, so the newest
            // LiveString for an id wins.
            mLiveString.put(liveString.stringId, liveString);
        }
    }

    /**
     * 更新动态文案列表
     *
     * @param liveStringList
     */
    public void addOrUpdateLiveUser(List<LiveString> liveStringList) {
        // A null or empty list leaves the cache untouched.
        if (liveStringList == null || liveStringList.size() == 0) {
            return;
        }
        for (LiveString live : liveStringList) {
            mLiveString.put(live.stringId, live);
        }
    }


    /**
     * 描述：获取文案
     *  @param liveStringRequest
     */
    public LiveString getLiveString(LiveStringRequest liveStringRequest) {
        if (liveStringRequest == null)
            return null;

        // Ids of 0 or below are never looked up and yield null, the same result as a cache miss.
        if (liveStringRequest.stringRequestId > 0 && mLiveString != null) {
            return mLiveString.get(liveStringRequest.stringRequestId);
        }
        return null;
    }

    /**
     * 描述：获取文案
     *  @param liveStringRequests
     */
    public List<LiveString> getLiveStrings(List<LiveStringRequest> liveStringRequests) {
        // Null or empty input returns null rather than an empty list, while input with no cache
        // hits returns an empty list.
        if (liveStringRequests == null || liveStringRequests.size() == 0) {
            return null;
        }

        List<LiveString> cacheLiveStringsList = new ArrayList<>();
        List<LiveStringRequest> requestsList = new ArrayList<>();
        for (LiveStringRequest liveStringRequest : liveStringRequests) {
            // Requests with an id of 0 or below are skipped, so the result can be shorter than the
            // input; hits keep the input order.
            if (liveStringRequest.stringRequestId > 0) {
                LiveString liveString = mLiveString.get(liveStringRequest.stringRequestId);
                if (liveString == null) {
                    requestsList.add(liveStringRequest);
                } else {
                    cacheLiveStringsList.add(liveString);
                }
            }
        }
        return cacheLiveStringsList;
    }

    /**
     * 描述：获取文案
     * @param liveStringRequests
     * @param baseCallback
     *
     */
    public void getLiveString(List<LiveStringRequest> liveStringRequests, final BaseCallback<Boolean> baseCallback) {
        // Null or empty input returns without ever invoking the callback.
        if (liveStringRequests == null || liveStringRequests.size() == 0) {
            return;
        }
        List<LiveString> cacheLiveStringsList = new ArrayList<>();
        List<LiveStringRequest> requestsList = new ArrayList<>();
        for (LiveStringRequest liveStringRequest : liveStringRequests) {
            if (liveStringRequest.stringRequestId > 0) {
                LiveString liveString = mLiveString.get(liveStringRequest.stringRequestId);
                if (liveString == null) {
                    requestsList.add(liveStringRequest);
                } else {
                    cacheLiveStringsList.add(liveString);
                }
            }
        }
        // Only the misses are requested, and cached hits are not handed to the callback, which
        // receives only a Boolean; when every id hits, an empty list is still passed on.
        requestLiveString(requestsList, baseCallback);
    }

    public void cleanAllCache() {
        mLiveString.evictAll();
    }

    /**
     * 描述:请求当前动态文案
     */
    public void requestLiveString(List<LiveStringRequest> requestList, BaseCallback<Boolean> callback) {
        if (mLiveStringPresenter == null) {
            mLiveStringPresenter = new LiveStringPresenter();
        }
        // init runs before every request, including when this field still points at a presenter
        // that the response callback has already destroyed.
        mLiveStringPresenter.init(ApplicationContext.getContext());
        mLiveStringPresenter.requestLiveString(requestList, new LiveStringCallback(callback, mLiveStringPresenter));
    }


    /**
     * Releases the presenter but leaves the field set, so a later requestLiveString reuses it and
     * calls init on it again.
     */
    public void onDestroy() {
        if (mLiveStringPresenter != null) {
            mLiveStringPresenter.onDestroy();
        }
    }

    /**
     * Static nested, so it holds no reference to the cache, and it holds the presenter only
     * weakly.
     */
    private static class LiveStringCallback extends BaseWeakCallback<BaseCallback<Boolean>, Boolean> {

        private WeakReference<LiveStringPresenter> mPresenterRef;

        LiveStringCallback(BaseCallback<Boolean> callback, LiveStringPresenter presenter) {
            super(callback);
            mPresenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onResponse(Boolean success) {
            // The caller's callback receives the result first, and only then is the presenter torn
            // down.
            super.onResponse(success);
            // The presenter may already have been garbage collected, in which case there is
            // nothing to destroy.
            LiveStringPresenter presenter = mPresenterRef.get();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }

        /**
         * Receives the wrapped callback from the weak base class and passes the success flag
         * straight on.
         */
        @Override
        public void onResponse(BaseCallback<Boolean> callback, Boolean success) {
            callback.onResponse(success);
        }


    }
}
