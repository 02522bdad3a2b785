/*
 * Wraps one RtmpPlayThread and forwards player-style calls to it. The constructor creates the
 * thread, setDataSource and setOnRTMPTheadListener configure it, and prepareAsync starts it.
 * pause, resume, stop and release only change flags or the audio track that the thread's loop
 * reads. reset stops the current thread and builds a fresh, unstarted one without copying the old
 * settings.
 */
package com.dorvinia.cylavik.liveplayer;

import android.content.Context;
import android.net.Uri;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class RTMPPlayer {
    private String TAG = "RTMPPlayer";
    private Context mContext;
    private RtmpPlayThread mRTMPPlayThread;

    public RTMPPlayer(Context context) {
        Ln.e("RTMPPlayer RTMPPlayer");
        this.mContext = context;
        this.mRTMPPlayThread = new RtmpPlayThread(context, this,0);
    }

    public void setDataSource(Context context, Uri uri, int handShakeTimeoutSec) {
        this.mRTMPPlayThread.setDataSource(context, uri, handShakeTimeoutSec);
    }

    /**
     * Starts the worker only when isPlaying() is false. After its stream opens, the worker stays
     * paused, so resume() is needed before any audio is written.
     */
    public void prepareAsync() {
        if(mRTMPPlayThread != null && !mRTMPPlayThread.isPlaying()) {
            Ln.e("RTMPPlayer play thread start to run! isPlaying() = " + mRTMPPlayThread.isPlaying());
            mRTMPPlayThread.start();
        }
    }

    public void pause() {
        Ln.e("RTMPPlayer pause");

        if(mRTMPPlayThread != null) {
            mRTMPPlayThread.pauseRtmp();
        }
    }

    public void resume() {
        Ln.e("RTMPPlayer resume");

        if(mRTMPPlayThread != null) {
            mRTMPPlayThread.resumeRtmp();
        }
    }

    public boolean isPlaying() {
        return mRTMPPlayThread.isPlaying();
    }

    /**
     * Returns whether the worker thread is still running, paused or not, rather than a separate
     * buffering state.
     */
    public boolean isBuffering() {
        return mRTMPPlayThread.isAlive();
    }

    /**
     * Only requests a stop. The worker notices the flag at its next loop check and then releases
     * the audio track and native stream itself.
     */
    public void stop() {
        Ln.e("RTMPPlayer stop");

        if(mRTMPPlayThread != null) {
            mRTMPPlayThread.stopRtmp();
        }
    }

    public void release() {
        Ln.e("RTMPPlayer release");

        if(mRTMPPlayThread != null) {
            mRTMPPlayThread.release();
        }
    }

    /**
     * The new thread starts with no URI, no listener and the default timeout of 5, so
     * setDataSource and setOnRTMPTheadListener must be called again before prepareAsync.
     */
    public void reset() {
        if(mRTMPPlayThread != null) {
            Ln.e("RTMPPlayer reset mRTMPPlayThread=%s", mRTMPPlayThread.toString());
        }
        this.mRTMPPlayThread.stopRtmp();
        this.mRTMPPlayThread = null;
        this.mRTMPPlayThread = new RtmpPlayThread(this.mContext, this, 0);
    }

    public void setNetWorkState(boolean state) {
    }

    /**
     * Every callback is invoked on the worker thread, not on the caller's thread.
     */
    public interface OnRTMPTheadListener {
        void onError(String msg);

        void onPrepared();

        void onPlay();

        void onPrepare();

        void onPause(int code);

        void onGetSynchronData(byte[] data, int msgLenth);

        void reportData(long reqTime, long respTime, long actTime, int actCount, long actTimeTotal, long size);
    }

    /**
     * Binds the listener only to the current worker. It must be set before prepareAsync to receive
     * onPrepare and onPrepared.
     */
    public void setOnRTMPTheadListener(OnRTMPTheadListener listener) {
        if(mRTMPPlayThread != null) {
            mRTMPPlayThread.setRTMPErrorListener(listener);
        }
    }

}
