/*
 * Fetches the bubble effect list over the network and tells registered listeners when a fetch
 * succeeds. fetchLiveBubbleEffect sets the shared isFetching flag and sends the scene. The flag
 * stays set until the success or error callback clears it, so calls made in the meantime do
 * nothing. Listeners get only an onUpdate signal on the main thread, not the response itself.
 */
package com.zentezo.livecomment.models.cache.bubbleEffect;

import android.support.annotation.NonNull;

import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseObserver;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livecomment.models.network.scenes.ITLiveBubbleEffectsScene;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.lzlogan.Logz;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求气泡特效的处理
 *
 */
public class BubbleEffectRequest {
    /**
     * Logs from this class appear under the manager's simple class name, not under this class's
     * name.
     */
    private static final String TAG = LiveBubbleEffectManager.class.getSimpleName();

    //是否正在fetch列表中
    private volatile boolean isFetching;

    //气泡更新的观察者
    private List<OnBubbleEffectUpdateListeneter> mBubbleEffectUpdateListeneter;

    public void addBubbleEffectUpdateListeneter(OnBubbleEffectUpdateListeneter listeneter) {
        if (mBubbleEffectUpdateListeneter == null) {
            mBubbleEffectUpdateListeneter = new ArrayList<>();
        }
        if (listeneter != null) {
            mBubbleEffectUpdateListeneter.add(listeneter);
            Logz.tag(TAG).d("addBubbleEffectUpdateListeneter");
        }
    }

    public void removeBubbleEffectUpdateListeneter(OnBubbleEffectUpdateListeneter listeneter) {
        if (mBubbleEffectUpdateListeneter != null && listeneter != null) {
            // Removes only the first equal entry, so a listener added twice stays registered once.
            mBubbleEffectUpdateListeneter.remove(listeneter);
            Logz.tag(TAG).d("removeBubbleEffectUpdateListeneter");
        }
    }

    /**
     * fetch live bubble effect
     */
    public void fetchLiveBubbleEffect() {
        if (isFetching) {
            return;
        }
        synchronized (this) {
            isFetching = true;
            justDoFetchLiveBubbleEffect();
        }
    }

    /**
     * fetch list
     */
    private void justDoFetchLiveBubbleEffect() {
        Logz.tag(TAG).d("fetch livebubbleEffect...");
        // The scene runs on the io scheduler and the callbacks arrive on the main thread, where
        // onUpdate is then called.
        LiveUtils.sendScene(new ITLiveBubbleEffectsScene(), new SimpleSceneCallback<ITLiveBubbleEffectsScene, LiZhiLivereSource.ResponseLiveBubbleEffects>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLivereSource.ResponseLiveBubbleEffects> emitter, ITLiveBubbleEffectsScene operator) {
                emitter.onNext(operator.getResponse());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LiZhiLivereSource.ResponseLiveBubbleEffects>() {
            @Override
            public void onSuccess(LiZhiLivereSource.ResponseLiveBubbleEffects response) {
                Logz.tag(TAG).d("fetch livebubbleEffect, success");
                // Cleared before notifying, so a listener that calls fetchLiveBubbleEffect again
                // starts a new request instead of being ignored.
                isFetching = false;
                notifyLiveBubbleEffectUpdate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                Logz.tag(TAG).d("fetch livebubbleEffect, error");
                // Clearing on error lets a later call retry; listeners are not notified in this
                // case.
                isFetching = false;
            }
        });
    }

    /**
     * 通知气泡特效更新了
     */
    private void notifyLiveBubbleEffectUpdate() {
        if (mBubbleEffectUpdateListeneter != null && mBubbleEffectUpdateListeneter.size() > 0) {
            for (OnBubbleEffectUpdateListeneter listeneter : mBubbleEffectUpdateListeneter) {
                listeneter.onUpdate();
            }
        }
    }

    /**
     * 气泡特效改变了
     */
    public interface OnBubbleEffectUpdateListeneter {
        void onUpdate();
    }
}
