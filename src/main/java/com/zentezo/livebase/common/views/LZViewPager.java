/*
 * Extends ViewPager so that disabling the view stops paging, and so that a gesture classified as
 * horizontal can stop the parent from intercepting it. dispatchTouchEvent records the down point,
 * latches mCanHScroll once a move travels more than 16 dp sideways while staying under 16 dp
 * vertically, and clears the state on up or cancel. On every enabled event it asks the parent to
 * not intercept only when both mCanHScroll and mDisallowParentInterceptTouchEvent are true.
 * Exceptions thrown by the superclass touch handling are swallowed and reported as unconsumed.
 */
package com.zentezo.livebase.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

/**
 * 封装了基础的可以滚动，对旧的viewpager进行了按照的横竖优化的版本，以保证在横向滚动时不会导致纵向的滚动冲突问题。
 */
public class LZViewPager extends ViewPager {
    /**
     * 横向移动距离
     */
    private static int mMaxHMoveDistance = ViewUtils.dipToPx(16);
    /**
     * 纵向移动距离
     */
    private static int mMaxVMoveDistance = ViewUtils.dipToPx(16);
    /**
     * -1 marks "no gesture tracked". The move check requires positive coordinates, so a down at
     * exactly x = 0 or y = 0 never becomes horizontal.
     */
    private float mDownX = -1;
    private float mDownY = -1;
    private boolean mDisallowParentInterceptTouchEvent;

    private boolean mCanHScroll = false;

    public LZViewPager(Context context) {
        super(context);
    }

    public LZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写这个方法，去加入 try catch
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // A disabled pager consumes no touches, so it doesn't page.
            return isEnabled() && super.onTouchEvent(ev);
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * 重写这个方法，禁止控件滑动，这个方法需要在onTouch之前调用
     * @param ev
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled the pager never intercepts, so children still receive the events.
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    /**
     * 这个方法是拦截横向、纵向滚动的事件，保证滚动统一
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当控件可以滚动，并且当前触摸事件为向下触摸开始记录初始化的值，否则还原
        try {
            if (isEnabled()) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        mDownX = ev.getX();
                        mDownY = ev.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        mDownX = mDownY = -1;
                        mCanHScroll = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (mDownX > 0 && mDownY > 0) {
                            // Once set, the horizontal flag is kept until up or cancel. A move of
                            // 20 dp sideways and 10 dp down sets it; a vertical drift of 16 dp or
                            // more does not.
                            if (!mCanHScroll)
                                mCanHScroll = Math.abs(ev.getX() - mDownX) > mMaxHMoveDistance && mMaxVMoveDistance > Math.abs(ev.getY() - mDownY);
                        }
                        break;
                    }
                }
                // This runs for every event, including the down, so the parent may intercept until
                // the gesture is classified as horizontal.
                getParent().requestDisallowInterceptTouchEvent(mCanHScroll && mDisallowParentInterceptTouchEvent);
                return super.dispatchTouchEvent(ev);
            }
            // A disabled pager skips tracking and leaves the parent's interception setting alone.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 设置是否由viewpager自己解决横向滑动
     * if disallowParentInterceptTouchEvent is false,everything is natural.
     * else if disallowParentInterceptTouchEvent is true, this view is responsible for handing this touch event.it means that the parent will not intercept this touch event.
     *
     * @param disallowParentInterceptTouchEvent disallowParentInterceptTouchEvent
     */
    public void setDisallowParentInterceptTouchEvent(boolean disallowParentInterceptTouchEvent) {
        mDisallowParentInterceptTouchEvent = disallowParentInterceptTouchEvent;
    }

    /**
     * 设置当前是否处于横向滚动状态
     *
     * @param canHScroll
     */
    public void setCanHScroll(boolean canHScroll) {
        // A value set here holds only until the next up or cancel event clears it.
        mCanHScroll = canHScroll;
    }
}
