/*
 * A ViewPager that marks a gesture as a horizontal drag once it moves far enough sideways while
 * staying near its starting height. When enabled by setDisallowParentInterceptTouchEvent, it asks
 * its parent not to intercept during such a drag. dispatchTouchEvent keeps the per-gesture state.
 * Both it and onTouchEvent log exceptions thrown by the ViewPager and report the event as
 * unhandled.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

/**
 * ViewPager that can ask its parent not to intercept horizontal drags
 */
public class LZMiniViewPager extends ViewPager {
    private volatile boolean touching = false;
    private float downX = -1, downY = -1;
    private boolean horizontalDrag = false;
    /**
     * Static, so every instance shares the values set by the most recently constructed one.
     */
    private static int horizontalSlop, verticalSlop;
    private boolean disallowParentIntercept;

    public LZMiniViewPager(Context context) {
        super(context);
        horizontalSlop = ViewUtils.dipToPx(context, 16);
        verticalSlop = ViewUtils.dipToPx(context, 20);
    }

    public LZMiniViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSlop = ViewUtils.dipToPx(context, 16);
        verticalSlop = ViewUtils.dipToPx(context, 20);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touching = true;
                    // The check runs until it succeeds, and once true it stays true until up or
                    // cancel. A down at coordinate 0 on either axis counts as no start point. If
                    // the slops come to 48 and 60 px, a move of 50 across and 10 down is a
                    // horizontal drag.
                    if (downX > 0 && downY > 0 && !horizontalDrag) {
                        horizontalDrag = (Math.abs(ev.getX() - downX) > horizontalSlop
                                && verticalSlop > Math.abs(ev.getY() - downY));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    downX = downY = -1;
                    horizontalDrag = false;
                    break;
            }
            // Sent on every event, so the request is lifted as soon as the gesture ends or the
            // flag is off.
            getParent().requestDisallowInterceptTouchEvent(horizontalDrag && disallowParentIntercept);
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Ln.e(e);
            return false;
        }
    }

    public void setDisallowParentInterceptTouchEvent(boolean disallowParentIntercept) {
        this.disallowParentIntercept = disallowParentIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Ln.e(e);
            return false;
        }
    }

    public interface onFingerChangedListner {
        void onFingerChanged(boolean touching);
    }
}
