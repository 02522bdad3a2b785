/*
 * Pager tab title built from an inflated layout that holds a title TextView and a red dot whose
 * visibility callers toggle. The content bounds cover the drawn text width and the font line
 * height, centred in the view, so an indicator can match the text rather than the whole tab.
 * Selection callbacks switch between colours and a size stored beforehand. setTextColor and
 * setTextSize remember the last value they applied and skip a call that repeats it.
 */
package com.zentezo.livebase.common.views.magicindicator.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.views.magicindicator.lisenter.IMeasurablePagerTitleView;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class RedPointPagerTitleView extends RelativeLayout implements IMeasurablePagerTitleView {

    /**
     * Pixel sizes for 65dp and 38dp, worked out once for each instance when it is constructed.
     */
    private final int VIEW_WIDTH = ViewUtils.dipToPx(65);

    private final int VIEW_HEIGHT = ViewUtils.dipToPx(38);

    private TextView tvTabTitle;
    private View vRedPoint;

    protected int mSelectedColor;
    protected int mNormalColor;
    protected float mNormalTextSize;
    protected float mSelectedTextSize;
    /**
     * Last colour and size pushed to the TextView. Both start at 0, so a first request for colour
     * 0 or size 0 is skipped.
     */
    private int curTextColor;
    private float curTextSize;

    public RedPointPagerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RedPointPagerTitleView(Context context) {
        this(context, null);
    }

    public RedPointPagerTitleView(Context context, AttributeSet attrs) {
        // Passes -1 as the style attribute to the three-argument constructor, which does the
        // inflation.
        this(context, attrs, -1);
    }

    private void initView(Context context) {
        // Inflates with this view as parent, so the title and dot become children that can be
        // found by id just below.
        inflate(context, R.layout.lz_view_tab_redpoint_pager_title, this);
        tvTabTitle = (TextView) findViewById(R.id.tv_red_point_title);
        vRedPoint = findViewById(R.id.v_red_point);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        tvTabTitle.getPaint().getTextBounds(tvTabTitle.getText().toString(), 0, tvTabTitle.getText().length(), bound);
        int contentWidth = bound.width();
        // Centres the text width in the view's span using parent coordinates. With left 100, width
        // 130 and text 60 px wide, this gives 100 + 65 - 30 = 135.
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = tvTabTitle.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // Uses the font's full top-to-bottom height rather than the glyph bounds, and local
        // coordinates with no getTop. A view 38 px tall with a 20 px font line gives 19 - 10 = 9.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        tvTabTitle.getPaint().getTextBounds(tvTabTitle.getText().toString(), 0, tvTabTitle.getText().length(), bound);
        int contentWidth = bound.width();
        // Same centred span as getContentLeft, on the other side: 100 + 65 + 30 = 195.
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = tvTabTitle.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Only the colour changes on selection, and the text keeps its current size.
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Restores both the normal colour and the normal text size.
        setTextColor(mNormalColor);
        setTextSize(mNormalTextSize);
    }

    public void setTextColor(@ColorInt int color) {
        if (tvTabTitle != null && curTextColor != color) {
            tvTabTitle.setTextColor(color);
            curTextColor = color;
        }
    }

    public void setTextSize(float size) {
        if (tvTabTitle != null && curTextSize != size) {
            // TextView.setTextSize(float) reads the value as scaled pixels (sp).
            tvTabTitle.setTextSize(size);

            tvTabTitle.requestLayout();
            curTextSize = size;
        }
    }

    public void setText(String text) {
        if (tvTabTitle != null) {
            tvTabTitle.setText(text);
        }
    }

    public void setBlod(boolean isBlod) {
        if (tvTabTitle == null) {
            return;
        }
        tvTabTitle.setTypeface(Typeface.defaultFromStyle(isBlod ? Typeface.BOLD : Typeface.NORMAL));
    }

    public void requestRedPoinitVisibility(boolean isVisibility) {
        if (vRedPoint != null) {
            // Hiding uses INVISIBLE, so the dot keeps its space and the title does not shift.
            vRedPoint.setVisibility(isVisibility ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Values set here take effect on the next selection callback, not immediately.
     */
    public void setSelectedColor(int selectedColor) {
        this.mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
    }

    public void setNormalTextSize(float textSize) {
        this.mNormalTextSize = textSize;
    }

    public void setSelectedTextSize(float textSize) {
        this.mSelectedTextSize = textSize;
    }
}
