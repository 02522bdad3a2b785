/*
 * Builds a horizontal bar in code: two 48dp text buttons flank a single-line title that takes the
 * remaining width. Setters attach click listeners, show or hide the right button, recolour all
 * three views and switch whether the bar swallows touches.
 */
package com.zentezo.livebase.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The web page's title bar: back button, title, and a "more" button on the right.
 */
public class Header extends LinearLayout {

    private final TextView mLeftButton;
    private final TextView mTitleView;
    private final TextView mRightButton1;
    /**
     * Read by onTouchEvent; true by default, so the bar consumes touches.
     */
    private boolean mClickable = true;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftButton = button(context, "\u2190");
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mRightButton1 = button(context, "\u22ef");
        addView(mLeftButton, new LayoutParams(dp(48), dp(48)));
        // Width 0 with weight 1 gives the title all the space left after the two fixed 48dp
        // buttons.
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightButton1, new LayoutParams(dp(48), dp(48)));
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels rounded to nearest, e.g. 48 at density 2.75 is 132 + 0.5,
        // truncated to 132.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setLeftButtonOnClickListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        mRightButton1.setOnClickListener(listener);
    }

    public void setRightBtn1Shown() {
        mRightButton1.setVisibility(View.VISIBLE);
    }

    public void setRightBtn1Hide() {
        // INVISIBLE rather than GONE keeps the button's width, so the title stays centred between
        // equal slots.
        mRightButton1.setVisibility(View.INVISIBLE);
    }

    /** When false, touches on the bar pass through to the page below. */
    public void setisClickable(boolean clickable) {
        mClickable = clickable;
        // Also updates the view's own clickable state so it matches the flag.
        setClickable(clickable);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Returning false without calling super leaves the event unconsumed for the views behind.
        return mClickable && super.onTouchEvent(event);
    }

    public void setAllIconColor(int color) {
        // The buttons are TextViews showing glyphs, so their text colour is their icon colour.
        mLeftButton.setTextColor(color);
        mRightButton1.setTextColor(color);
        mTitleView.setTextColor(color);
    }
}
