package com.zentezo.liveengine.pull;

import android.content.Context;

import com.zentezo.liveengine.base.BaseCallback;
import com.zentezo.liveengine.pull.service.PullPlayerChanger;

/**
 * The room's audio pull engine: plays a stream URL and reports the player's events.
 */
public interface LivePullEngine {

    void onCreate(Context context);

    void play(String streamUrl, boolean state);

    void resume();

    void pause();

    void stop();

    void destroy();

    void getState(BaseCallback<Integer> baseCallback);

    int getState();

    void release();

    void addPullPlayerChanger(PullPlayerChanger changer);

    void removePullPlayerChanger(PullPlayerChanger changer);
}
