/*
 * Shows a content view, inflated from a layout the subclass supplies, centered in a popup over the
 * activity's window, and can dismiss it after a fixed delay. The constructor wraps the content in
 * a ConstraintLayout sized by the subclass. show() displays the popup and, when auto-dismiss is
 * on, schedules a delayed dismiss on a Handler. Every dismissal, whether timed, by a touch outside
 * or through dismissIfShowing(), clears the Handler's pending tasks and posts a
 * KeyboardDismissEvent on the default EventBus.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zentezo.livebase.events.KeyboardDismissEvent;
import com.zentezo.livebase.msgcenter.view.BaseActivity;
import com.dorvinia.cylavik.lzlogan.Logz;

import org.greenrobot.eventbus.EventBus;

abstract class KeyboardTipPopup extends PopupWindow {

    Context context;
    private boolean autoDismiss;
    private int layoutId;

    ConstraintLayout contentLayout = null;
    View contentView = null;
    /**
     * Delay in milliseconds before the auto-dismiss task runs; 5000 means five seconds.
     */
    private long autoDismissDelay = 5000;
    private Runnable dismissTask = null;
    Handler handler = null;

    public KeyboardTipPopup(Context context, boolean autoDismiss) {
        this.context = context;
        // The three abstract getters are called from this constructor, before a subclass's own
        // field initializers run, so their results must not depend on subclass instance fields.
        layoutId = getContentLayoutId();
        this.autoDismiss = autoDismiss;
        contentLayout = new ConstraintLayout(context);
        contentView = View.inflate(context, layoutId, null);
        setContentView(contentLayout);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(null);

        // Constraining all four sides to the parent centers the content inside the wrap-content
        // wrapper.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(getContentWidth(), getContentHeight());
        params.topToTop = ConstraintSet.PARENT_ID;
        params.bottomToBottom = ConstraintSet.PARENT_ID;
        params.startToStart = ConstraintSet.PARENT_ID;
        params.endToEnd = ConstraintSet.PARENT_ID;
        contentLayout.addView(contentView, params);
        //首次绘制前显示内容view
        contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes this run only once; returning false cancels this
                // draw pass, so the next pass draws with the content visible.
                contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                contentView.setVisibility(View.VISIBLE);
                return false;
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Logz.tag("lzKeyBoard").d("onDismiss post KeyboardDismissEvent");
                // Clears any pending auto-dismiss task, whatever caused this dismissal.
                handler.removeCallbacksAndMessages(null);
                EventBus.getDefault().post(new KeyboardDismissEvent());
            }
        });

        // Bound to the Looper of the thread running the constructor, so the delayed task runs on
        // that thread.
        handler = new Handler();
    }

    abstract int getContentWidth();

    abstract int getContentHeight();

    abstract int getContentLayoutId();

    public void show() {
        try {
            // The context must be a BaseActivity; any other type throws here, the exception is
            // caught and logged, and the popup stays hidden.
            BaseActivity activity = (BaseActivity) context;
            if (!activity.isFinishing()) {
                showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);//居中
                contentView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logz.tag("lzSDK").e("err=" + e);
        }

        // The timer is scheduled even when the popup failed to show; the isShowing check in the
        // task then makes it do nothing.
        if (autoDismiss) {
            dismissTask =  new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            };
            handler.postDelayed(dismissTask, autoDismissDelay);
        }
    }

    public void dismissIfShowing() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

}
