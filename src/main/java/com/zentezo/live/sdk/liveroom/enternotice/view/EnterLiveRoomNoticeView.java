/*
 * Shows one enter-room notice at a time in a translucent horizontal bar. The presenter calls
 * startAnim; the bar slides in from the right, holds for SHOW_MILLIS, slides out to the left, then
 * calls onAnimFinish so the presenter can send the next notice. mShowing, read through isShow, is
 * true from startAnim until the slide-out ends or resetViewAndCleanAnim runs. The host forwards
 * setLiveId, resume, pause and destroy to the presenter; destroy cancels any running animation
 * first.
 */
package com.zentezo.live.sdk.liveroom.enternotice.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.live.sdk.liveroom.enternotice.event.EnterNotice;

/**
 * The enter-room notice bar: the entering user's icons and text slide in from the side, stay a
 * moment and slide out; then the presenter shows the next notice.
 */
public class EnterLiveRoomNoticeView extends FrameLayout implements EnterLiveRoomNotiveComponent.IView {

    /**
     * Hold time between the end of the slide-in and the start of the slide-out.
     */
    private static final long SHOW_MILLIS = 2000;

    private final EnterNoticePresenter mPresenter;
    private LinearLayout mBar;
    private EnterRoomNoticeImageLayout mIcons;
    private TextView mContent;
    private boolean mShowing;

    public EnterLiveRoomNoticeView(Context context) {
        this(context, null);
    }

    public EnterLiveRoomNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The views are built before the presenter is made, so mBar and its children are not null
        // by then.
        initView();
        mPresenter = new EnterNoticePresenter(this);
    }

    @Override
    public void initView() {
        // The guard makes a second call add no second bar.
        if (mBar != null) {
            return;
        }
        mBar = new LinearLayout(getContext());
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        // Alpha 0x66 gives black at about 40% opacity.
        mBar.setBackgroundColor(0x66000000);
        // 6 dp in pixels; at density 3 that is 18 px, so the padding is 18/9/36/9 (left, top,
        // right, bottom).
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mBar.setPadding(pad, pad / 2, pad * 2, pad / 2);
        mIcons = new EnterRoomNoticeImageLayout(getContext());
        mContent = new TextView(getContext());
        mContent.setTextColor(Color.WHITE);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mContent.setSingleLine(true);
        mBar.addView(mIcons);
        mBar.addView(mContent);
        // INVISIBLE rather than GONE, so the bar keeps its place in the layout while hidden.
        mBar.setVisibility(View.INVISIBLE);
        addView(mBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public void setLiveId(long liveId) {
        mPresenter.setLiveId(liveId);
    }

    public void resume() {
        mPresenter.onResume();
    }

    public void pause() {
        mPresenter.onPause();
    }

    public void destroy() {
        resetViewAndCleanAnim();
        mPresenter.onDestroy();
    }

    /** The luck bag bar shares this place; 2 would mean it is showing. This view has none. */
    @Override
    public int getLuckBagMsgStatu() {
        return 0;
    }

    @Override
    public void startAnim(EnterNotice enterNotice) {
        if (enterNotice == null) {
            return;
        }
        mShowing = true;
        mIcons.showIcons(enterNotice.userIcons);
        mContent.setText(enterNotice.content);
        mBar.setVisibility(View.VISIBLE);
        // Starts just past the right edge, using the view's width or the screen width if the view
        // is not laid out yet (width 0).
        float from = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mBar.setTranslationX(from);
        // The 300 ms slide-in's end listener chains the slide-out, so the two always run in order.
        mBar.animate().translationX(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Moves to -from, off the left edge, after the 2000 ms hold.
                mBar.animate().translationX(-from).setStartDelay(SHOW_MILLIS).setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Clears the listener and start delay on the view's shared
                                // animator; otherwise the next slide-in, which sets no delay,
                                // would inherit the 2000 ms.
                                mBar.animate().setListener(null).setStartDelay(0);
                                mBar.setVisibility(View.INVISIBLE);
                                mShowing = false;
                                mPresenter.onAnimFinish();
                            }
                        }).start();
            }
        }).start();
    }

    @Override
    public boolean isShow() {
        return mShowing;
    }

    @Override
    public void resetViewAndCleanAnim() {
        // The listener is removed before cancel, because a cancelled animator still reports its
        // end, which would otherwise start the slide-out or call onAnimFinish.
        mBar.animate().setListener(null).cancel();
        mBar.setVisibility(View.INVISIBLE);
        mShowing = false;
    }
}
