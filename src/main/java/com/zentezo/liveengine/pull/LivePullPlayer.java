/*
 * Wraps a single RTMPPlayer behind a Binder stub so that another process can drive live stream
 * playback. Commands arrive through the stub methods, audio-focus changes arrive through
 * onAudioFocusChange, and the player thread reports back through the
 * onPlay/onPrepare/onPrepared/onPause/onError callbacks. All three paths read and write the same
 * rtmpPlayer reference and the playing, prepared, lostFocus and pausedByFocus flags. Each state
 * change is pushed to the one registered IEventHandler together with the current url. playStream
 * must be called first to set a url and create the player. Audio focus is requested when playback
 * starts and is given up in destroy or release.
 */
package com.zentezo.liveengine.pull;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.RemoteException;

import com.zentezo.liveengine.pull.bean.EventHandler;
import com.dorvinia.cylavik.liveplayer.RTMPPlayer;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * 播放器实例对象,
 * 利用RTMPPlayer实现的、供Service使用的可以进行IPC的{@link ILivePullPlayer.LivePullPlayerStub}实现类
 * <p>
 * Stub用来识别aidl接口,提供远程IPC方式的Binder对象
 * <p>
 * IPC意味着可能发生的阻塞,所以需要注意在合适的线程中使用
 */
public final class LivePullPlayer extends ILivePullPlayer.LivePullPlayerStub implements
        AudioManager.OnAudioFocusChangeListener,
        RTMPPlayer.OnRTMPTheadListener {

    /**
     * Passed as the third argument of setDataSource on every startPlay. Because it is static, all
     * instances share it.
     */
    private static int durationMode = 5;

    private IEventHandler eventHandler;
    /**
     * lostFocus is set on a permanent focus loss and blocks restarts from playStream unless
     * mStartPlay is true. pausedByFocus records that focus handling, not a caller, stopped
     * playback, so a later gain can resume it. prepared takes priority over playing in getState.
     */
    private boolean lostFocus, playing, pausedByFocus, prepared;
    private String url;
    private RTMPPlayer rtmpPlayer;


    /**
     * 为了获取Context以构造RTMPPlayer对象
     */
    private Service service;

    /**
     * The service is the Context used both to construct RTMPPlayer and to call setDataSource.
     */
    public LivePullPlayer(Service service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                // Resumes only when a focus loss caused the pause and the player still exists.
                // After a permanent loss the player is null, so this only clears lostFocus, which
                // lets a later playStream restart playback.
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (rtmpPlayer != null) {
                        if (pausedByFocus) {
                            rtmpPlayer.resume();
                            playing = true;
                            pausedByFocus = false;
                        }
                    }
                    lostFocus = false;
                    break;
                // A permanent loss stops, releases and nulls the player rather than pausing it. A
                // new start then has to go through playStream and startPlay.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (rtmpPlayer != null) {
                        try {
                            rtmpPlayer.stop();
                            playing = false;
                            lostFocus = true;
                            if (rtmpPlayer != null) {
                                rtmpPlayer.release();
                                rtmpPlayer = null;
                                pausedByFocus = true;
                            }
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                    }
                    break;
                // Transient losses pause only if the player is playing or buffering. The player
                // stays allocated so that AUDIOFOCUS_GAIN can resume it.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    //暂时失去焦点,暂停播放
                    if (rtmpPlayer != null && (rtmpPlayer.isPlaying() || rtmpPlayer.isBuffering())) {
                        rtmpPlayer.pause();
                        playing = false;
                        pausedByFocus = true;
                    }
                    break;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        Ln.d("LivePullPlayer  on onAudioFocusChange,change is %d", focusChange);
    }

    @Override
    public final void onPlay() {
        // Clearing prepared makes getState fall through to the playing flag, so it returns 1,
        // matching the state sent here.
        playing = true;
        prepared = false;
        notifyStateChanged(EventHandler.EVENT_STATE_CHANGED, 1);
    }

    @Override
    public final void onPrepare() {
        // The resume is deferred 100 ms on the main handler. rtmpPlayer is read when the Runnable
        // runs, so if the player was released meanwhile, only prepared is set.
        ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Ln.d("LivePullPlayer LivePlayer RTMPPlayer onPrepare");
                try {
                    prepared = true;
                    if (rtmpPlayer != null) {
                        rtmpPlayer.resume();
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }, 100);
    }

    @Override
    public final void onPrepared() {
        prepared = true;
        notifyStateChanged(EventHandler.EVENT_STATE_CHANGED, 5);
    }

    @Override
    public final void onPause(int position) {
        playing = false;
        notifyStateChanged(EventHandler.EVENT_ERROR, 3);
    }

    @Override
    public final void onError(String errMsg) {
        playing = false;
        notifyStateChanged(EventHandler.EVENT_ERROR, 4);
        Ln.e("LivePullPlayer onError=%s", errMsg);
    }

    @Override
    public final void playStream(String streamUrl, boolean mStartPlay) {
        Ln.e("LivePullPlayer playStream  url : " + streamUrl + " isActive : " + mStartPlay);
        int mediaPlayerIsPlaying = 0;
        if (url != null && url.equals(streamUrl)) {
            try {
                if (rtmpPlayer != null) {
                    if (rtmpPlayer.isPlaying()) {
                        Ln.d("LivePullPlayer playStream mediaPlayerIsPlaying=%s", true);
                        mediaPlayerIsPlaying = 1;
                    } else if (rtmpPlayer.isBuffering()) {
                        Ln.d("playStream isBuffering=%s", true);
                        rtmpPlayer.resume();
                        playing = true;
                        mediaPlayerIsPlaying = 1;
                    } else {
                        Ln.d("LivePullPlayer playStream release mRtmpPlayer");
                        rtmpPlayer.release();
                        rtmpPlayer = null;
                        mediaPlayerIsPlaying = 0;
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
                mediaPlayerIsPlaying = 0;
            }
        }
        if (mediaPlayerIsPlaying == 0) {
            // After a permanent focus loss, a rebuild happens only when the caller passes true.
            // Otherwise the url is left unchanged.
            if (lostFocus && !mStartPlay) {
                return;
            }
            url = streamUrl;
            startPlay();
        }

    }


    /**
     * Creates the player the first time and resets it after that. A refused focus request is only
     * logged, and playback still starts. The listener is attached before prepareAsync so that
     * every callback reaches this object.
     */
    private void startPlay() {
        if (url != null) {
            try {
                Ln.d("LivePullPlayer LivePlayer startPlay mUrl = %s", url);
                if (rtmpPlayer == null) {
                    rtmpPlayer = new RTMPPlayer(service);
                } else {
                    rtmpPlayer.reset();
                }
                AudioManager am = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
                int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Ln.e("LivePullPlayer AudioManager requestAudioFocus fail,result is %d", result);
                }
                playing = false;
                // Until onPlay clears it, getState reports 5 for a freshly started stream.
                prepared = true;
                rtmpPlayer.setDataSource(service,
                        Uri.parse(url), durationMode);
                rtmpPlayer.setOnRTMPTheadListener(this);
                rtmpPlayer.prepareAsync();
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }

    @Override
    public final void stop() {
        if (rtmpPlayer != null) {
            try {
                if (rtmpPlayer.isPlaying() || rtmpPlayer.isBuffering()) {
                    rtmpPlayer.stop();
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }

    @Override
    public final void destroy() {
        ((AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        if (this.rtmpPlayer != null) {
            try {
                this.rtmpPlayer.stop();
                this.playing = false;
                this.notifyStateChanged(EventHandler.EVENT_STATE_CHANGED, 3);
                this.rtmpPlayer.release();
                this.rtmpPlayer = null;
            } catch (Exception e) {
                Ln.e(e);
            }
        }
    }


    @Override
    public final void resume() throws RemoteException {
        if (rtmpPlayer != null) {
            rtmpPlayer.resume();
        }
        notifyStateChanged(EventHandler.EVENT_STATE_CHANGED, 5);
    }

    @Override
    public final void pause() throws RemoteException {
        if (rtmpPlayer != null && rtmpPlayer.isPlaying()) {
            rtmpPlayer.pause();
        }
        playing = false;
        notifyStateChanged(EventHandler.EVENT_STATE_CHANGED, 3);
    }

    @Override
    public final void onGetSynchronData(byte[] data, int size) {
    }

    @Override
    public final String getUrl() throws RemoteException {
        return url;
    }

    @Override
    public final int getState() throws RemoteException {
        if (rtmpPlayer == null) {
            return 4;
        }
        int state;
        if (prepared) {
            state = 5;
        } else {
            if (playing) {
                state = 1;
            } else {
                state = 3;
            }
        }
        return state;
    }

    @Override
    public final void setEventHandler(IEventHandler handler) throws RemoteException {
        eventHandler = handler;
    }

    @Override
    public final void setNetWorkState(boolean networkOn) throws RemoteException {
        if (rtmpPlayer != null) {
            rtmpPlayer.setNetWorkState(networkOn);
        }
    }

    /**
     * Sends the current url with each event. Any exception from the remote call is logged and
     * swallowed, so callers never see it.
     */
    private void notifyStateChanged(int eventType, int state) {
        Ln.d("LivePullPlayer playerStateChanged eventType = %s,state = %s", eventType, state);
        try {
            if (eventHandler != null) {
                eventHandler.fireEvent(eventType, url, state);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public final void reportData(long bytesRead,
                                 long rxBytesPerSec,
                                 long dropCounts,
                                 int nano,
                                 long videoQueueSize,
                                 long audioQueueSize) {
    }

    /**
     * Releases without notifying, unlike destroy.
     */
    @Override
    public final void release() {
        ((AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        // Unlike destroy, this does not stop the player or reset the flags. getState still returns
        // 4 afterwards because the player is null.
        if (rtmpPlayer != null) {
            rtmpPlayer.release();
            rtmpPlayer = null;
        }
    }
}
