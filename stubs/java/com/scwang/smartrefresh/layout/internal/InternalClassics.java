/* Stand-in for SmartRefreshLayout 1.1.0 (not served on Maven Central): the common part of the classic header and footer: an arrow,
 * a progress image and a title, which subclasses set up and change per state. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends RelativeLayout implements RefreshInternal {
    /** Id of the title text; the layout gives it to the title of each classic header and footer it holds. */
    public static final int ID_TEXT_TITLE = View.generateViewId();

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mFinishDuration = 500;

    public InternalClassics(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the title in the middle with the arrow and the progress image left of it. */
    protected void buildViews(Context context) {
        int size = SmartUtil.dp2px(20);
        mTitleText = new TextView(context);
        mTitleText.setId(ID_TEXT_TITLE);
        mTitleText.setTextSize(16);
        mTitleText.setTextColor(0xff666666);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpTitle);
        mArrowDrawable = new ArrowDrawable();
        mArrowDrawable.setColor(0xff666666);
        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(mArrowDrawable);
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressView.setVisibility(GONE);
        for (ImageView v : new ImageView[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(LEFT_OF, ID_TEXT_TITLE);
            lp.rightMargin = SmartUtil.dp2px(20);
            addView(v, lp);
        }
        int pad = SmartUtil.dp2px(16);
        setPadding(0, pad, 0, pad);
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    /** Called by the layout when it takes this header or footer in. */
    public void onAttachedToLayout() {
        if (mTitleText != null) {
            mTitleText.setId(ID_TEXT_TITLE);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    public T setFinishDuration(int delay) {
        mFinishDuration = delay;
        return (T) this;
    }

    public T setPrimaryColor(int color) {
        setBackgroundColor(color);
        return (T) this;
    }

    public T setAccentColor(int color) {
        if (mTitleText != null) {
            mTitleText.setTextColor(color);
        }
        if (mArrowDrawable != null) {
            mArrowDrawable.setColor(color);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(color);
        }
        return (T) this;
    }

    /**
     * In this stub both colours always overwrite any colour set earlier through setPrimaryColor or
     * setAccentColor. The library's classic header and footer keep a colour that was set
     * explicitly.
     */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setPrimaryColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mProgressView == null) {
            return;
        }
        mProgressView.setVisibility(VISIBLE);
        if (mProgressView.getDrawable() == mProgressDrawable && mProgressDrawable != null) {
            mProgressDrawable.start();
        } else {
            mProgressView.animate().rotation(36000).setDuration(100000);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (mProgressView != null) {
            if (mProgressDrawable != null) {
                mProgressDrawable.stop();
            }
            mProgressView.animate().cancel();
            mProgressView.setRotation(0);
            mProgressView.setVisibility(GONE);
        }
        return mFinishDuration;
    }
}
