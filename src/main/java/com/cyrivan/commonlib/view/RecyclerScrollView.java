/*
 * A ScrollView that takes a touch gesture away from its children once the finger moves vertically
 * farther than the system touch slop. Each constructor reads the slop. ACTION_DOWN stores the
 * starting Y, and each ACTION_MOVE is compared against it.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 单向ScrollView
 */
public class RecyclerScrollView extends ScrollView {
    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSlop(context);
    }

    //该距离值决定子视图是否拦截点击时间
    private int slop;

    //触摸屏幕Y起始点
    private int touch;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getRawY();
                // For example, with a slop of 24 px, a down at raw Y 500 and a move to 530 give 30
                // > 24, so the gesture is claimed. A move to 510 is left to the children and the
                // normal ScrollView logic.
                if (Math.abs(y - touch) > slop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 获取出发滑动的最小距离作为咱们滑动
     */
    private void setSlop(Context context) {
        ViewConfiguration configuration;
        configuration = ViewConfiguration.get(context);
        slop = configuration.getScaledTouchSlop();
    }
}
