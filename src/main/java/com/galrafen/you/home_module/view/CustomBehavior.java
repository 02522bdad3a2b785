/*
 * AppBarLayout behavior that puts its own OverScroller into an ancestor behavior's private
 * mScroller field by reflection, so that it can stop a running fling when a new nested scroll
 * starts. The attribute constructor installs the scroller. The no-argument constructor leaves
 * mScroller null, and onNestedPreScroll then only delegates to the parent.
 */
package com.galrafen.you.home_module.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    private OverScroller mScroller;

    public CustomBehavior() {

    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    /**
     * 因为mScroller被定义在了HeaderBehavior,需要通过反射拿到父viewGroup的OverScroller对象
     *
     * @param context 上下文
     */
    private void getParentScroller(Context context) {
        // Returning early keeps a second call from replacing a scroller that was already injected.
        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);
        try {
            // The field is looked up two class levels above the runtime class; if the lookup or
            // the assignment throws, the exception is ignored and the parent keeps its own
            // scroller.
            Field field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, mScroller);
        } catch (Exception reflectionException) {
            // Do nothing, just depends on system default now
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // A fling that is still running would keep moving the bar against the new scroll, so it is
        // aborted before the parent consumes dy.
        if ((mScroller != null) && mScroller.computeScrollOffset()) {//当滑动未结束的情况下将滚动赋值为0
            mScroller.abortAnimation();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        final int action = ev.getActionMasked();

        return super.onTouchEvent(parent, child, ev);
    }
}
