/*
 * Process-wide facade over one LivePullEngineImpl that forwards every LivePullEngine call to it
 * unchanged. getInstance returns the same object every time, created lazily through the holder
 * class. The only filtering happens in play, which drops empty stream urls. Both state queries,
 * the synchronous one and the callback one, and the changer registration go straight through.
 */
package com.zentezo.liveengine.pull.manager;

import android.content.Context;

import com.zentezo.liveengine.base.BaseCallback;
import com.zentezo.liveengine.pull.LivePullEngine;
import com.zentezo.liveengine.pull.LivePullEngineImpl;
import com.zentezo.liveengine.pull.service.PullPlayerChanger;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

/**
 * 拉流管理类
 */
public class LivePullEngineManager implements LivePullEngine {

    /**
     * Created together with the manager instance and never reassigned, so the null checks in
     * destroy and release always pass.
     */
    private LivePullEngine livePullEngine = new LivePullEngineImpl();


    /**
     * The nested holder class is loaded on first call, and JVM class initialization guarantees a
     * single instance.
     */
    public static LivePullEngineManager getInstance() {
        return Holder.INSTANCE;
    }


    @Override
    public void onCreate(Context context) {
        livePullEngine.onCreate(context);
    }

    @Override
    public void play(String streamUrl, boolean state) {
        // Null or empty urls return without calling the engine, so no playback is started or
        // changed.
        if (!TextUtils.isEmpty(streamUrl)) {
            livePullEngine.play(streamUrl, state);
        }
    }

    @Override
    public void resume() {
        livePullEngine.resume();
    }

    @Override
    public void pause() {
        livePullEngine.pause();
    }

    @Override
    public void stop() {
        livePullEngine.stop();

    }

    @Override
    public void destroy() {
        if (livePullEngine != null) {
            livePullEngine.destroy();
        }
    }

    @Override
    public void getState(BaseCallback<Integer> baseCallback) {
        livePullEngine.getState(baseCallback);

    }

    @Override
    public int getState() {
        return livePullEngine.getState();
    }

    @Override
    public void release() {
        if (livePullEngine != null) {
            livePullEngine.release();
        }
    }

    @Override
    public void addPullPlayerChanger(PullPlayerChanger changer) {
        livePullEngine.addPullPlayerChanger(changer);
    }

    @Override
    public void removePullPlayerChanger(PullPlayerChanger changer) {
        livePullEngine.removePullPlayerChanger(changer);
    }

    private static class Holder {
        private static LivePullEngineManager INSTANCE = new LivePullEngineManager();
    }
}
