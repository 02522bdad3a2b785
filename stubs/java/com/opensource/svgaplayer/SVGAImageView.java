/* Stand-in for SVGAPlayer-Android 2.x (not served on Maven Central; its renderer is not rebuilt):
 * an ImageView that plays the SVGADrawable set on it: the frames run at the animation's frame rate
 * for the set number of loops (0: endless), reporting steps, repeats, pauses and the finish to the
 * callback, and the drawable is cleared at the end when asked to. */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to ImageView. The library's own XML attributes, such as source,
     * autoPlay, loopCount and clearsAfterStop, are not read here, so loops and clearing keep their
     * field defaults until they are set in code.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        stopRunning();
        final SVGADrawable drawable = (SVGADrawable) getDrawable();
        final SVGAVideoEntity video = drawable.getVideoItem();
        drawable.cleared = false;
        animator = ValueAnimator.ofInt(0, video.getFrames() - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(video.getFrames() * 1000L / video.getFPS());
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(a -> {
            // The frame and the cleared flag set on the drawable change nothing on screen here,
            // since this drawable's draw is empty. In the library the drawable paints the current
            // frame and paints nothing once cleared.
            drawable.currentFrame = (int) a.getAnimatedValue();
            drawable.invalidateSelf();
            if (callback != null) {
                callback.onStep(drawable.currentFrame, (drawable.currentFrame + 1) / (double) video.getFrames());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                drawable.cleared = clearsAfterStop;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator.start();
    }

    /** Stops playing; the drawable is cleared if clearsAfterStop is set. */
    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (stopRunning() && callback != null) {
            callback.onPause();
        }
        if (getDrawable() instanceof SVGADrawable) {
            ((SVGADrawable) getDrawable()).cleared = clear;
        }
    }

    private boolean stopRunning() {
        boolean running = isAnimating();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRunning();
        super.onDetachedFromWindow();
    }
}
