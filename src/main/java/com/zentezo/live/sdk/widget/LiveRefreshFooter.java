/*
 * A pull-up-to-load footer for SmartRefreshLayout that shows an arrow, a progress image and a
 * title whose text follows the load state. The constructor inflates its layout and reads sizes,
 * drawables, colors, durations and per-state texts from ClassicsFooter attributes, falling back to
 * string resources for the texts. It also picks which image starts visible. The refresh layout
 * then drives it through onStateChanged, onStartAnimator and setNoMoreData. The noMoreData flag is
 * the shared state: while it is set, the title stays on the nothing text and state changes and
 * start animations are ignored until the flag is cleared.
 */
package com.zentezo.live.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentezo.live.sdk.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class LiveRefreshFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    /**
     * True once the layout reports there is no more data; onStateChanged and onStartAnimator check
     * it.
     */
    private boolean noMoreData = false;

    private static String defaultPullingText;
    private static String defaultReleaseText;
    private static String defaultLoadingText;
    private static String defaultRefreshingText;
    private static String defaultFinishText;
    private static String defaultFailedText;
    private static String defaultNothingText;

    /**
     * Per-state titles, each taken from its attribute if present, otherwise from a string
     * resource.
     */
    private String pullingText, releaseText, loadingText,
            refreshingText, finishText, failedText, nothingText;


    public LiveRefreshFooter(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);

        // Inflates into this view itself, so the findViewById calls below search the footer's own
        // layout.
        inflate(context, R.layout.lz_view_refresh_footer,this);

        final ImageView arrowView = mArrowView = findViewById(R.id.srl_classics_arrow);
        final ImageView progressView = mProgressView = findViewById(R.id.srl_classics_progress);
        mTitleText = findViewById(R.id.srl_classics_title);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // The right margin defaults to 20dp and is shared by the arrow and the progress image, so
        // both sit the same distance from the edge.
        lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlDrawableMarginRight, SmartUtil.dp2px(20));
        lpArrow.rightMargin = lpProgress.rightMargin;
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);
        // The general srlDrawableSize is read after the per-image sizes and wins: with
        // srlDrawableArrowSize at 24dp and srlDrawableSize at 16dp, the arrow ends up 16dp square.
        // Each read falls back to the value already in the layout params.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        mFinishDuration = ta.getInt(R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        // The attribute holds an index into SpinnerStyle.values and defaults to the current
        // style's ordinal.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];
        // A drawable from the attributes takes precedence; otherwise a grey arrow is created only
        // when the inflated layout gave the image none.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableArrow));
        } else if (mArrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        // Same precedence as the arrow: an attribute drawable first, then a grey ProgressDrawable
        // only if the image is empty.
        if (ta.hasValue(R.styleable.ClassicsFooter_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsFooter_srlDrawableProgress));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlTextSizeTitle, SmartUtil.dp2px(16)));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            super.setAccentColor(ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextPulling)) {
            pullingText = ta.getString(R.styleable.ClassicsFooter_srlTextPulling);
        } else {
            pullingText = context.getString(R.string.lz_live_footer_pulling);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRelease)) {
            releaseText = ta.getString(R.styleable.ClassicsFooter_srlTextRelease);
        } else {
            releaseText = context.getString(R.string.lz_live_footer_release);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextLoading)) {
            loadingText = ta.getString(R.styleable.ClassicsFooter_srlTextLoading);
        } else {
            loadingText = context.getString(R.string.lz_live_footer_loading);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextRefreshing)) {
            refreshingText = ta.getString(R.styleable.ClassicsFooter_srlTextRefreshing);
        } else {
            refreshingText = context.getString(R.string.lz_live_footer_refreshing);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFinish)) {
            finishText = ta.getString(R.styleable.ClassicsFooter_srlTextFinish);
        } else {
            finishText = context.getString(R.string.lz_live_footer_finish);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextFailed)) {
            failedText = ta.getString(R.styleable.ClassicsFooter_srlTextFailed);
        } else {
            failedText = context.getString(R.string.lz_live_footer_failed);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextNothing)) {
            nothingText = ta.getString(R.styleable.ClassicsFooter_srlTextNothing);
        } else {
            nothingText = context.getString(R.string.lz_live_footer_nothing);
        }

        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        ta.recycle();


        progressView.animate().setInterpolator(null);
        // In the layout editor preview the footer shows the loading title with only the progress
        // image; at runtime it starts on the pulling title with only the arrow visible.
        mTitleText.setText(isInEditMode()?loadingText:pullingText);
        // Runs after the attribute read, so the finish duration ends at 100 whatever
        // srlFinishDuration says.
        setFinishDuration(100);

        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
    }


    /**
     * Chains to the three-argument constructor with no attributes and a zero default style
     * attribute.
     */
    public LiveRefreshFooter(Context context) {
        this(context, null);
    }

    public LiveRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // While no more data is flagged, the base class's start animation is skipped.
        if (!noMoreData) {
            super.onStartAnimator(refreshLayout, height, extendHeight);
        }
    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the FixedBehind spinner style passes the colors on; other styles leave the colors
        // unchanged.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the flag changes, so repeated calls with the same value leave the title
        // alone. Setting it shows the nothing text and hides the arrow; clearing it restores the
        // pulling text and the arrow. It always returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            ImageView arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(nothingText);
                arrowView.setVisibility(View.GONE);
            } else {
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        ImageView mArrowView = this.mArrowView;
        // With no more data, every state change is ignored, so the nothing text set by
        // setNoMoreData stays.
        if (noMoreData) {
            return;
        }
        // States without a case leave the title and the arrow as they were.
        switch (newState) {
            // None has no break: it makes the arrow visible again and falls into PullUpToLoad,
            // which sets the pulling text and rotates the arrow to 180 degrees.
            case None:
                mArrowView.setVisibility(View.VISIBLE);
            case PullUpToLoad:
                mTitleText.setText(pullingText);
                mArrowView.animate().rotation(180);
                break;
            // Both loading states hide the arrow and show the loading text.
            case Loading:
            case LoadReleased:
                mArrowView.setVisibility(View.GONE);
                mTitleText.setText(loadingText);
                break;
            // Rotating back to 0 degrees points the arrow the opposite way from the pulling state.
            case ReleaseToLoad:
                mTitleText.setText(releaseText);
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
                mTitleText.setText(refreshingText);
                mArrowView.setVisibility(View.GONE);
                break;
        }
    }
}
