package com.zentezo.liveengine.pull.service;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.zentezo.liveengine.pull.IEventHandler;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.ArrayList;
import java.util.List;

/**
 * 增加对于播放器状态改变/变更的监听类
 */

public final class PlayerEventDispatcher extends IEventHandler.EventHandlerStub {
    /**
     * Only ever touched from the methods below. Registration can happen on any thread, but
     * dispatch reads it on the main looper.
     */
    private List<PullPlayerChanger> changers;
    private Handler mainHandler;

    /**
     * Holder idiom: the single dispatcher is created the first time getInstance runs.
     */
    private static final class InstanceHolder {
        private static PlayerEventDispatcher instance = new PlayerEventDispatcher();
    }

    public static PlayerEventDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    private PlayerEventDispatcher() {
        changers = new ArrayList<>();
        // Bound to the main looper, so every onEvent call runs on the UI thread regardless of
        // which Binder thread calls fireEvent.
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Duplicates are ignored, checked with equals, so a changer registered twice receives each
     * event once.
     */
    public final void addChanger(PullPlayerChanger changer) {
        Ln.d("LivePlayerEventHandle ", "addEventHandler eventHandler=%s,this=%s", changer, this);
        if (changers != null) {
            if (!changers.contains(changer)) {
                Ln.d("LivePlayerEventHandle ", "addEventHandler eventHandler=%s", changer);
                changers.add(changer);
            }
        }
    }

    /**
     * Removing a changer that was never added does nothing.
     */
    public final void removeChanger(PullPlayerChanger changer) {
        if (changers != null) {
            if (changers.contains(changer)) {
                changers.remove(changer);
                Ln.d("LivePlayerEventHandle ", "removeEventHandler eventHandler=%s", changer);
            }
        }
    }

    @Override
    public final void fireEvent(final int eventId, final String liveId, final int state) throws RemoteException {
        try {
            Ln.d("LivePlayerEventHandle ", "LivePlayerEventHandle fireEvent eventId = %s, liveId = %s,mEventHandlers.size()=%s",
                    eventId, changers != null ? changers.size() : 0);
            // 切换到主线程分发事件
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (changers.size() > 0) {
                            // Iterates over a copy, so a changer that adds or removes changers
                            // inside onEvent does not break the loop. A throwing changer stops
                            // delivery to those after it.
                            for (PullPlayerChanger eh : new ArrayList<>(changers)) {
                                if (eh != null) {
                                    eh.onEvent(eventId, liveId, state);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            });
        } catch (Exception e) {
            Ln.e(e);
        }
    }


}
