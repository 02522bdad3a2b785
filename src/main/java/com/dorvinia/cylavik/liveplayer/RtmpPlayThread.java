/*
 * Plays an RTMP audio stream on its own thread. run() builds a 16-bit PCM AudioTrack, opens the
 * stream through JNIRtmpDump, then loops reading byte buffers and writing them to the track until
 * a stop flag, a failure or an exception ends it; destroyRtmp then frees both handles. Other
 * threads steer the loop through mPauseRtmp and mStopRtmp and through pauseRtmp and resumeRtmp.
 * Those two share this object's monitor with the loop's pause step, while mRtmpLock guards the
 * native handle. Progress and periodic throughput figures go back through OnRTMPTheadListener.
 */
package com.dorvinia.cylavik.liveplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;

import com.dorvinia.cylavik.liveutilities.JNIRtmpDump;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class RtmpPlayThread extends Thread {

    private static int CHANNELS = AudioFormat.CHANNEL_OUT_MONO
            | AudioFormat.CHANNEL_OUT_STEREO;
    /**
     * Used both to query the minimum buffer size and to build the track, so written data is played
     * at this rate.
     */
    public static int SAMPLERATE = 44100;

    private Context mContext;
    private String mUri;
    private RTMPPlayer mRtmpPlayer;
    private AudioTrack mAudioTrack = null;
    private JNIRtmpDump mRtmpDump = null;
    private boolean mPauseRtmp;
    private boolean mStopRtmp = false;
    private int dataLenCnt = 0;
    /**
     * Set once, just before the first rtmpInit, because it is assigned only while still 0;
     * destroyRtmp does not clear it.
     */
    private long reqTime = 0;
    /**
     * Total milliseconds spent inside rtmpRead since the last report.
     */
    private long bufferTime = 0;
    /**
     * Time of the first completed rtmpRead call.
     */
    private long respTime = 0;
    /**
     * Time the first buffer was written to the track.
     */
    private long actTime = 0;
    /**
     * Together with bufferCount, counts the bytes and buffers written since the last report.
     */
    private long size = 0;
    private int bufferCount = 0;
    private int mAudioMinBufSize;
    private int mAudioBufSize;
    private byte[] pcmDataBuf;
    private RTMPPlayer.OnRTMPTheadListener mRTMPTheadListener;
    private int mHandShakeTimeout = 5;
    /**
     * Separate from the thread's own monitor, so pauseRtmp and resumeRtmp are not blocked while a
     * read holds this lock.
     */
    private byte[] mRtmpLock = new byte[]{};
    private byte[] outBuf;
    /**
     * Minimum interval in milliseconds between reportData calls. Because mReportDataTime starts at
     * 0, the first written buffer triggers a report at once.
     */
    private static long REPORT_DURATION = 1000;
    private long mReportDataTime;

    int mAudioType = 0;
    /**
     * Codes passed to onPause: 201 when rtmpInit returns -1, and 203 when early reads keep
     * returning nothing.
     */
    public static final int LIVE_MEDIA_INIT_ERROR = 201;
    public static final int LIVE_MEDIA_PLAY_ERROR = 202;
    public static final int LIVE_MEDIA_READ_ERROR = 203;

    /**
     * Returns a buffer size by doubling recursively until it reaches at least 20000. For example,
     * 3528 becomes 7056, then 14112, then 28224. The caller only passes a positive size, which the
     * recursion needs in order to reach the bound.
     */
    private static int audioTrackBufCal(int minBufSize) {
        if(minBufSize < 20000) {
            minBufSize *= 2 ; // double until it reaches at least 20000
            return audioTrackBufCal(minBufSize);
        } else {
            return minBufSize;
        }
    }

    /**
     * 设置rtmp事件回调函数
     */
    public void setRTMPErrorListener(RTMPPlayer.OnRTMPTheadListener listener) {
        mRTMPTheadListener = listener;
    }

    /**
     * Builds each short from the byte at 2i, shifted into the high 8 bits, ORed with the byte at
     * 2i+1. length counts bytes, so an odd trailing byte is ignored.
     */
    private void byteToShort(byte[] byteArray, short[] shortArray, int length) {
        for (int i = 0; i < length/2; i++) {
            short shortByte = 0;
            shortArray[i] = 0;
            shortByte = byteArray[i * 2];
            shortByte = (short) (shortByte <<8);
            shortArray[i] |= shortByte;
            shortByte = byteArray[i * 2 + 1];
            shortArray[i] = (short) (shortArray[i] | shortByte);
        }
    }

    /**
     * Copies the first outLength bytes out, then shifts the rest of inArray down to index 0; the
     * last outLength slots keep their old contents. outLength must not exceed inArray.length.
     */
    private void moveArray(byte[] inArray, byte[] outArray, int outLength) {
        System.arraycopy(inArray, 0, outArray, 0, outLength);
        System.arraycopy(inArray, outLength, inArray, 0, inArray.length - outLength);
    }

    /**
     * Returns null when getMinBufferSize reports an error as a non-positive value, or when the new
     * track fails to initialize. run() treats null as fatal after one retry.
     */
    private AudioTrack creatAudioTrack() {
        mAudioMinBufSize = AudioTrack.getMinBufferSize(SAMPLERATE,
                CHANNELS, AudioFormat.ENCODING_PCM_16BIT);

        if (mAudioMinBufSize > 0) {
            mAudioBufSize = audioTrackBufCal(mAudioMinBufSize);
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    SAMPLERATE,
                    CHANNELS,
                    AudioFormat.ENCODING_PCM_16BIT,
                    mAudioBufSize,
                    AudioTrack.MODE_STREAM);
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                return audioTrack;
            }
        }

        return null;
    }

    /**
     * 停止rtmp线程
     */
    public void stopRtmp() {

        Ln.e("RtmpPlayThread stopRtmp");
        mStopRtmp = true;
    }

    /**
     * Takes mRtmpLock and then this monitor, so the track cannot be released while resumeRtmp is
     * calling play() on it. Both handles are set to null, and the counters are cleared while
     * reqTime is kept.
     */
    private void destroyRtmp() {
        Ln.e("RtmpPlayThread destroyRtmp");

        mStopRtmp = true;
        synchronized (mRtmpLock) {
            synchronized (this) {
                if (mAudioTrack != null) {
                    mAudioTrack.stop();
                    mAudioTrack.release();
                    mAudioTrack = null;
                }
            }

            if (mRtmpDump != null) {
                mRtmpDump.rtmpRelease();
                mRtmpDump = null;
            }
        }

        bufferTime = 0;
        respTime = 0;
        actTime = 0;
        size = 0;
        bufferCount = 0;
    }

    /**
     * Has the same effect as stopRtmp; the worker frees its resources itself when the loop exits.
     */
    public void release() {
        Ln.e("RtmpPlayThread release");
        mStopRtmp = true;
    }

    /**
     * The thread is not started here; RTMPPlayer.prepareAsync calls start().
     */
    public RtmpPlayThread(Context context, final RTMPPlayer rtmpPlayer,int playerType) {
        Ln.e("RtmpPlayThread RtmpPlayThread");
        this.mContext = context;
        this.mStopRtmp = false;
        this.mRtmpPlayer = rtmpPlayer;
        this.mAudioType = playerType;
    }

    /**
     * Any exception inside the loop is reported through onError, and the finally block then tears
     * down the track and the native handle.
     */
    @SuppressWarnings("deprecation")
    public void run() {

        // playCnt counts buffers written in this run and triggers the one-time onPlay. blankCnt
        // counts null reads before any audio has played.
        long playCnt = 0;
        long blankCnt = 0;

        // Track creation is tried twice. If both attempts fail, the thread ends with no listener
        // callback.
        mAudioTrack = creatAudioTrack();
        if (mAudioTrack == null) {
            mAudioTrack = creatAudioTrack();
        }

        if(mAudioTrack == null) {
            return;
        }

        if(mRTMPTheadListener != null) {
            mRTMPTheadListener.onPrepare();
        }

        Ln.e("rtmp stream play thread start to run!");

        synchronized (mRtmpLock) {
            mRtmpDump = new JNIRtmpDump();
            mRtmpDump.setRTMPTheadListener(mRTMPTheadListener);
            if(reqTime == 0) {
                reqTime = System.currentTimeMillis();
            }
            int res = mRtmpDump.rtmpInit(mUri, mHandShakeTimeout);

            // rtmpInit returns -1 on failure. This path returns before the try/finally, so it
            // calls destroyRtmp directly.
            if(res == -1) {
                mRtmpDump.setAlive(false);
                Ln.e("RtmpPlayThread rtmpInit res = " + res);
                if(mRTMPTheadListener != null) {
                    mRTMPTheadListener.onPause(LIVE_MEDIA_INIT_ERROR);
                }

                destroyRtmp();
                return;
            } else {
                mRtmpDump.setAlive(true);
                // After a successful open the thread starts paused, and nothing is read until
                // resumeRtmp clears the flag.
                mPauseRtmp = true;

                if(mRTMPTheadListener != null) {
                    mRTMPTheadListener.onPrepared();
                }
                Ln.e("RtmpPlayThread rtmpInit res = " + res);
            }
        }

        try {
            while (true) {

                // The flag is rechecked under this monitor, so a resumeRtmp that just called
                // play() is not undone. The loop then polls every 10 ms for a stop.
                if(mPauseRtmp && mAudioTrack != null) {
                    synchronized (this) {
                        if (mPauseRtmp) {
                            mAudioTrack.pause();
                        }
                    }

                    sleep(10);
                    if (mStopRtmp) {
                        break;
                    }
                    continue;
                }

                synchronized (mRtmpLock) {

                    // When the native side reports the connection as not alive, it is reopened in
                    // place. Success pauses playback again, as after the first open, and failure
                    // ends the thread with onPause(201).
                    if(mRtmpDump != null && !mRtmpDump.isAlive()) {
                        Ln.e("RtmpPlayThread rtmpInit in run !");
                        int res = mRtmpDump.rtmpInit(mUri, mHandShakeTimeout);

                        if(res == -1) {
                            mRtmpDump.setAlive(false);
                            Ln.e("RtmpPlayThread rtmpInit res = " + res);

                            if(mRTMPTheadListener != null) {
                                mRTMPTheadListener.onPause(LIVE_MEDIA_INIT_ERROR);
                                Ln.e("RtmpPlayThread rtmpInit failed callback, mUri = " + mUri);
                            }
                            break;
                        } else {
                            Ln.e("RtmpPlayThread rtmpInit res = " + res);

                            mRtmpDump.setAlive(true);
                            mPauseRtmp = true;

                            if(mRTMPTheadListener != null) {
                                mRTMPTheadListener.onPrepared();

                            }
                        }
                    }
                    // Time spent in rtmpRead is added to bufferTime for the next report.
                    long start = System.currentTimeMillis();
                    if(mRtmpDump != null) {
                        pcmDataBuf = mRtmpDump.rtmpRead();

                        bufferTime += System.currentTimeMillis() - start;

                        if (respTime == 0) {
                            respTime = System.currentTimeMillis();
                        }
                    }

                    // Only buffers longer than 8 bytes are played. A shorter non-null buffer is
                    // dropped and the loop continues without sleeping.
                    if(mRtmpDump != null && pcmDataBuf != null && pcmDataBuf.length > 8) {
                        mAudioTrack.write(pcmDataBuf, 0, pcmDataBuf.length);
                        playCnt++;
                        if (0 == actTime) {
                            actTime = System.currentTimeMillis();
                        }

                        size += pcmDataBuf.length;
                        bufferCount++;
                        // playCnt equals 1 only on the first written buffer, so onPlay fires once
                        // per run.
                        if (mRTMPTheadListener != null && playCnt == 1) {
                            mRTMPTheadListener.onPlay();
                            Ln.e("RtmpPlayThread mRTMPTheadListener onPlay !");
                        }

                        // Example: if 50 buffers of 4096 bytes were written since the last report,
                        // reportData receives bufferCount 50 and size 204800. The interval
                        // counters are then zeroed while the three timestamps are kept.
                        if(mRTMPTheadListener != null && System.currentTimeMillis() - mReportDataTime > REPORT_DURATION) {
                            mRTMPTheadListener.reportData(reqTime, respTime, actTime,
                                    bufferCount, bufferTime, size);
                            mReportDataTime = System.currentTimeMillis();
                            bufferCount = 0;
                            bufferTime = 0;
                            size = 0;
                        }
                    } else if (mRtmpDump == null || pcmDataBuf == null) {
                        Ln.e("RtmpPlayThread read data failed! mRtmpDump = " + mRtmpDump);
                        Ln.e("RtmpPlayThread read data failed! pcmDataBuf = " + pcmDataBuf);

                        // Null reads count toward failure only before any audio has played. The
                        // 8th such read, after seven 200 ms sleeps, sends onPause(203) and ends
                        // the thread, but only if a listener is set.
                        if(playCnt == 0 && pcmDataBuf == null) {
                            blankCnt++;
                            if(blankCnt >= 8 && mRTMPTheadListener != null) {
                                mRTMPTheadListener.onPause(LIVE_MEDIA_READ_ERROR);
                                Ln.e("RtmpPlayThread rtmpInit suc but read data failed!");
                                break;
                            }
                        }

                        sleep(200);
                    }
                }

                if (mStopRtmp) {
                    break;
                }

            }
        } catch (Exception e) {
            Ln.e("RtmpPlayThread catch error!" + e);
            if (mRTMPTheadListener != null) {
                mRTMPTheadListener.onError(e.toString());
            }
        } finally {
            try {
                Ln.e("RtmpPlayThread finally! mStopRtmp = " + mStopRtmp);
                destroyRtmp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called before start(). run() reads mUri and mHandShakeTimeout on the first open and
     * again on each reopen.
     */
    public void setDataSource(Context context, Uri uri, int handShakeTimeoutSec) {
        Ln.e("RtmpPlayThread setDataSource uri = " + uri);
        Ln.e("RtmpPlayThread setDataSource handShakeTimeout = " + handShakeTimeoutSec);
        this.mContext = context;
        this.mUri = uri.toString();
        this.mHandShakeTimeout = handShakeTimeoutSec;
    }

    /**
     * Only sets the flag. The loop pauses the track on its next pass, after any read in progress
     * finishes.
     */
    public synchronized void pauseRtmp() {
        Ln.e("RtmpPlayThread pauseRtmp");
        mPauseRtmp = true;
    }

    /**
     * Resumes track output at once and clears the flag so the loop reads again. The shared monitor
     * with destroyRtmp keeps play() from running on a released track.
     */
    public synchronized void resumeRtmp() {
        Ln.e("RtmpPlayThread resumeRtmp");
        mPauseRtmp = false;
        if(mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    /**
     * False before start(), during the initial paused state after the stream opens, and once a
     * stop has been requested.
     */
    public boolean isPlaying() {
        boolean isAlive = this.isAlive();
        return isAlive && !mPauseRtmp && !mStopRtmp;
    }
}
