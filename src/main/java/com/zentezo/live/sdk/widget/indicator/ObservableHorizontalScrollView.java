/*
 * Detects when horizontal scrolling stops, since HorizontalScrollView only reports individual
 * scroll changes. The first change of a burst posts scrollEndChecker on the shared main handler,
 * and every change updates lastScrollTime. The checker reposts itself every 100 ms until more than
 * 100 ms pass without a change; it then resets the time and calls the listener. For example, with
 * changes at 0 and 80 ms, the check at 100 ms sees 20 ms and reposts, and the check at 200 ms sees
 * 120 ms and fires.
 */
package com.zentezo.live.sdk.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;

/**
 * 自定义HorizontalScrollView，用于监听滚动结束
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
    private OnScrollEndListener scrollEndListener;
    /**
     * A value of -1 means no checker is pending; any other value is the time of the latest scroll
     * change.
     */
    private long lastScrollTime = -1;
    private Runnable scrollEndChecker = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastScrollTime > 100) {//定义一个时间快检查是否超过0.1s，如果超过说明用户没有滚动，这样就变相的实现了滚动结束的监听
                lastScrollTime = -1;
                if (scrollEndListener != null) {
                    scrollEndListener.onScrollEnd();
                }
            } else {
                ApplicationUtils.mMainHandler.postDelayed(scrollEndChecker, 100);
            }
        }
    };

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (lastScrollTime == -1) {
            ApplicationUtils.mMainHandler.postDelayed(scrollEndChecker, 100);//判断用户有没有滑动，不断的在主线程中查看
        }
        lastScrollTime = System.currentTimeMillis();
    }

    public void setScrollEndListener(OnScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }

    public interface OnScrollEndListener {
        void onScrollEnd();
    }
}
