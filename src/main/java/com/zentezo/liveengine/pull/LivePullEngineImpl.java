/*
 * Plays a stream inside a bound PullPlayerService by calling its player over the binder, and logs
 * any RemoteException instead of throwing it. onCreate starts the binding. Until
 * onServiceConnected delivers the player, play only records the last URL and start flag; the
 * connection plays that request after setting the shared dispatcher as event handler. stop and
 * destroy drop the recorded request, and destroy also unbinds. Changers go straight to the
 * PlayerEventDispatcher singleton, so they can be registered before or after binding.
 */
package com.zentezo.liveengine.pull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.zentezo.liveengine.base.BaseCallback;
import com.zentezo.liveengine.pull.service.PlayerEventDispatcher;
import com.zentezo.liveengine.pull.service.PullPlayerChanger;
import com.zentezo.liveengine.pull.service.PullPlayerService;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * Binds PullPlayerService and drives its player; a play asked for before the service is connected
 * is kept and started on connection. Player events reach the changers through PlayerEventDispatcher.
 */
public class LivePullEngineImpl implements LivePullEngine {

    /**
     * Application context kept from onCreate; destroy needs it to unbind.
     */
    private Context mContext;
    /**
     * Null until the service connects, and again after a disconnect or destroy; every call except
     * play is skipped while it is null.
     */
    private ILivePullPlayer mPlayer;
    private boolean mBound;
    /**
     * Recorded play request. A second play before connection overwrites the first, so only the
     * last URL is started.
     */
    private String mPendingUrl;
    private boolean mPendingStart;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mPlayer = ILivePullPlayer.LivePullPlayerStub.asInterface(service);
            if (mPlayer == null) {
                return;
            }
            try {
                // The handler is set before the recorded play, so the first events of that stream
                // already reach the dispatcher.
                mPlayer.setEventHandler(PlayerEventDispatcher.getInstance());
                if (mPendingUrl != null) {
                    mPlayer.playStream(mPendingUrl, mPendingStart);
                    // Cleared only after playStream returns; if that call throws, the URL stays
                    // recorded.
                    mPendingUrl = null;
                }
            } catch (RemoteException e) {
                Ln.e(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPlayer = null;
        }
    };

    @Override
    public void onCreate(Context context) {
        // A second onCreate while bound would bind the same connection again, so it returns early.
        if (mBound) {
            return;
        }
        mContext = context.getApplicationContext();
        // mBound holds the result of bindService; if binding fails, destroy does not call
        // unbindService.
        mBound = mContext.bindService(new Intent(mContext, PullPlayerService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void play(String streamUrl, boolean state) {
        if (mPlayer == null) {
            mPendingUrl = streamUrl;
            mPendingStart = state;
            return;
        }
        try {
            mPlayer.playStream(streamUrl, state);
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void resume() {
        try {
            if (mPlayer != null) mPlayer.resume();
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void pause() {
        try {
            if (mPlayer != null) mPlayer.pause();
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void stop() {
        // Without this, a stop issued before connection would still let the recorded stream start
        // once the service connects.
        mPendingUrl = null;
        try {
            if (mPlayer != null) mPlayer.stop();
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void destroy() {
        mPendingUrl = null;
        try {
            if (mPlayer != null) mPlayer.destroy();
        } catch (RemoteException e) {
            Ln.e(e);
        }
        if (mBound && mContext != null) {
            mContext.unbindService(mConnection);
        }
        mBound = false;
        mPlayer = null;
    }

    @Override
    public void getState(BaseCallback<Integer> baseCallback) {
        if (baseCallback != null) {
            baseCallback.onResponse(getState());
        }
    }

    @Override
    public int getState() {
        try {
            // Returns 0 both when no player is connected and when the call fails, so callers
            // cannot tell either case from a player state of 0.
            return mPlayer != null ? mPlayer.getState() : 0;
        } catch (RemoteException e) {
            Ln.e(e);
            return 0;
        }
    }

    @Override
    public void release() {
        try {
            if (mPlayer != null) mPlayer.release();
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void addPullPlayerChanger(PullPlayerChanger changer) {
        PlayerEventDispatcher.getInstance().addChanger(changer);
    }

    @Override
    public void removePullPlayerChanger(PullPlayerChanger changer) {
        PlayerEventDispatcher.getInstance().removeChanger(changer);
    }
}
