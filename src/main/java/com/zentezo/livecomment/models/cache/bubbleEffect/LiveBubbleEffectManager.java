/*
 * Caches bubble effects by id in a process-wide singleton and triggers a network refresh when a
 * lookup misses. findBubbleEffect returns the cached effect or null. On a miss it counts the
 * attempt for that id in requestCounts and asks BubbleEffectRequest to fetch, until the same id
 * has missed three times. The addBubbleEffectCache methods fill the cache and reset those
 * counters. Listeners registered here are passed through to the request object, which tells them
 * when a fetch has finished.
 */
package com.zentezo.livecomment.models.cache.bubbleEffect;

import android.util.LongSparseArray;

import com.zentezo.livebase.common.utils.LiveImageLoader;
import com.zentezo.livecomment.models.bean.LiveBubbleEffects;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 气泡特效缓存
 */

public class LiveBubbleEffectManager {
    /**
     * Keyed by effectId; only entries that pass the isVaild check are stored.
     */
    private Map<Long, LiveBubbleEffects.LiveBubbleEffect> cache = new ConcurrentHashMap();
    private static final String TAG = "LiveBubbleEffectManager";
    //最多请求3次就不希望继续拉取了
    private static final int FIND_MAX_COUNT = 3;
    //请求不存在的气泡,超过3次后不在拉取
    private LongSparseArray<Integer> requestCounts = new LongSparseArray<Integer>();

    private BubbleEffectRequest mBubbleEffectRequest = new BubbleEffectRequest();

    /**
     * The holder class means the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread safe.
     */
    private static class LiveBubbleEffectCacheHolder {
        private static final LiveBubbleEffectManager INSTANCE = new LiveBubbleEffectManager();
    }

    public static final LiveBubbleEffectManager getInstance() {
        return LiveBubbleEffectCacheHolder.INSTANCE;
    }

    public void addBubbleEffectCache(LiveBubbleEffects.LiveBubbleEffect bubble) {
        if (bubble != null && bubble.isVaild()) {
            cache.put(bubble.effectId, bubble);
            removeRequestBubbleEffect(bubble.effectId);
            // Unlike the batch add, adding a single effect also preloads its background image.
            LiveImageLoader.with().prload(bubble.backgroundImage); // 预加载聊天气泡图片
            Logz.i("bubbleEffect addBubbleEffectCache");
        }
    }

    public void addBubbleEffectCache(LiveBubbleEffects livebubbleEffects) {
        if (livebubbleEffects != null && !livebubbleEffects.bubbleEffects.isEmpty()) {
            // A non-empty list replaces the whole cache, so ids absent from it are gone; a null or
            // empty list leaves the cache as it was.
            cache.clear();
            for (LiveBubbleEffects.LiveBubbleEffect bubble : livebubbleEffects.bubbleEffects) {
                if (!bubble.isVaild()) {
                    continue;
                }
                cache.put(bubble.effectId, bubble);
                removeRequestBubbleEffect(bubble.effectId);
            }
            Logz.i("bubbleEffect size is :" + livebubbleEffects.bubbleEffects.size());
        }
        Logz.i("bubbleEffect is empty by fetch...");
    }

    public LiveBubbleEffects.LiveBubbleEffect findBubbleEffect(long effectId) {
        // Ids of zero or below never hit the cache or start a fetch.
        if (effectId > 0) {
            LiveBubbleEffects.LiveBubbleEffect effect = cache.get(effectId);
            if (effect == null) {
                Logz.d("bubbleEffect no exist，again fetch...");
                // Example: if id 7 is missing on three calls, its count goes to 1, 2, then 3 and
                // each call fetches; the fourth call sees 3 >= FIND_MAX_COUNT and only returns
                // null.
                if (checkBubbleEffectRquestById(effectId)) {
                    addReuqesBubbleEffect(effectId);
                    if (mBubbleEffectRequest != null) {
                        mBubbleEffectRequest.fetchLiveBubbleEffect();
                    }
                }
            }
            if(effect!=null)
            {
                // A hit resets the miss count, so later misses get three fresh attempts.
                requestCounts.delete(effect.effectId);
            }
            return effect;
        }
        return null;
    }

    public void addListenter(BubbleEffectRequest.OnBubbleEffectUpdateListeneter listeneter) {
        if (mBubbleEffectRequest != null) {
            mBubbleEffectRequest.addBubbleEffectUpdateListeneter(listeneter);
        }
    }

    public void removeListenter(BubbleEffectRequest.OnBubbleEffectUpdateListeneter listeneter) {
        if (mBubbleEffectRequest != null) {
            mBubbleEffectRequest.removeBubbleEffectUpdateListeneter(listeneter);
        }
    }


    /**
     * 是否可以请求气泡
     *
     * @param bubbleEffectId 气泡特效id
     * @return true 可以请求，false不可以
     */
    private boolean checkBubbleEffectRquestById(long bubbleEffectId) {
        if (requestCounts.indexOfKey(bubbleEffectId) >= 0 && requestCounts.get(bubbleEffectId) >= FIND_MAX_COUNT) {
            Ln.d("LiveBubbleEffectCache bubbleEffectId:%s is invaild。。。", bubbleEffectId + "");
            return false;
        }
        return true;
    }

    private void addReuqesBubbleEffect(long id) {
        if (requestCounts.indexOfKey(id) >= 0) {
            int count = requestCounts.get(id);
            count += 1;
            requestCounts.put(id, count);
        } else {
            requestCounts.put(id, 1);
        }
    }

    /**
     * 请求成功后，移除该气泡id的计数
     *
     * @param id 气泡特效id
     */
    private void removeRequestBubbleEffect(long id) {
        if (requestCounts.indexOfKey(id) >= 0) {
            requestCounts.remove(id);
        }
    }
}
