// Stand-in for the Google VR video widget (not served): the 360° player is a device/renderer that is
// not rebuilt. This View shows nothing; loading a video answers onLoadError on the main looper, and
// play/pause/seek only keep the state. A tap reports onClick as the real widget does.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

public class VrVideoView extends FrameLayout {
    private VrVideoEventListener listener;
    private boolean playing;
    private long position;

    public VrVideoView(Context context) {
        this(context, null);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setEventListener(VrVideoEventListener listener) {
        this.listener = listener;
    }

    public void loadVideo(Uri uri, Options options) throws IOException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadError("VR video playback is not available");
                }
            }
        });
    }

    public void playVideo() {
        playing = true;
    }

    public void pauseVideo() {
        playing = false;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    public void shutdown() {
        playing = false;
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setTouchTrackingEnabled(boolean enabled) {
    }

    public void setTransitionViewEnabled(boolean enabled) {
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    public static class Options {
    }
}
