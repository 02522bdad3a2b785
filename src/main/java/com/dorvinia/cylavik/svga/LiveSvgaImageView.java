package com.dorvinia.cylavik.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The live room's SVGA player view: the SVGAPlayer view, whose next round may be given a length
 * (setGivenDuration, 0 = the animation's own): when that time is up the round ends as finished.
 */
public class LiveSvgaImageView extends SVGAImageView {
    private int givenDuration;
    private SVGACallback callback;
    private final Runnable endGivenRound = this::finishGivenRound;

    public LiveSvgaImageView(Context context) {
        super(context);
    }

    public LiveSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGivenDuration(int durationMs) {
        givenDuration = durationMs;
    }

    @Override
    public void setCallback(SVGACallback callback) {
        this.callback = callback;
        super.setCallback(callback);
    }

    @Override
    public void startAnimation() {
        removeCallbacks(endGivenRound);
        super.startAnimation();
        if (givenDuration > 0 && isAnimating()) {
            postDelayed(endGivenRound, givenDuration);
        }
    }

    private void finishGivenRound() {
        if (!isAnimating()) {
            return;
        }
        super.setCallback(null);
        stopAnimation(false);
        super.setCallback(callback);
        if (callback != null) {
            callback.onFinished();
        }
    }
}
