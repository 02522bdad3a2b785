/*
 * An icon-font text view that draws its own rounded, optionally gradient, backgrounds for four
 * looks (normal, pressed, selected, disabled), read from styled attributes. The constructor reads
 * every attribute and then calls setSelect, which builds the four GradientDrawable fields that the
 * other methods swap in and mutate. Unless parent-touch mode is on, onTouchEvent does its own
 * pressed feedback and click detection, using the listener saved by setOnClickListener. The enable
 * flag follows setEnabled and gates both the touch feedback and the click. The setters that change
 * the normal look mutate mNormal, so they depend on setSelect having run first.
 */
package com.zentezo.livebase.common.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentezo.livebase.R;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class ShapeIconfontTextView extends IconFontTextView {

    /**
     * An AT_MOST measure spec whose size is (1 << 29) - 1 = 536870911 px, which fits inside
     * MeasureSpec's size bits.
     */
    private static final int EXPAND_SPEC = View.MeasureSpec.makeMeasureSpec(
            (1 << 29) - 1, View.MeasureSpec.AT_MOST);

    /**
     * A non-zero value makes setSelect use this single radius and ignore the four per-corner
     * radii.
     */
    private int radius;

    /**
     * For each state a colour of 0 counts as unset; a gradient needs both its start and end colour
     * to be non-zero, otherwise the solid bg colour is used.
     */
    private int normalBgColor;
    private int normalStorkeWidth;
    private int normalStorkeColor;
    private int normaltextColor;

    private int pressedBgColor;
    private int pressedStorkeWidth;
    private int pressedStorkeColor;
    private int pressedTextColor;

    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    private int selectedBgColor;
    private int selectedStorkeWidth;
    private int selectedStorkeColor;
    private int selectedTextColor;

    private int disableBgColor;
    private int disableStorkeWidth;
    private int disableStorkeColor;
    private int disableTextColor;
    private int disableBgAngle;
    private int normalStartBgColor;
    private int normalEndBgColor;
    private int normalBgAngle;
    private int pressedStartBgColor;
    private int pressedEndBgColor;
    private int pressedBgAngle;
    private int selectedStartBgColor;
    private int selectedEndBgColor;
    private int selectedBgAngle;
    private int disableStartBgColor;
    private int disableEndBgColor;

    public ShapeIconfontTextView(Context context) {
        this(context, null);
    }

    public ShapeIconfontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeIconfontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lz_ShapeTextView);

        radius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_allradius, 0);

        normalBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalBgColor, 0);
        // Each stroke width defaults to 1dp in pixels, even when its stroke colour stays 0.
        normalStorkeWidth = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_normalStorkeWidth, ViewUtils.dipToPx(1.0f));
        normalStorkeColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalStorkeColor, 0);
        normaltextColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalTextColor, Color.BLACK);
        normalStartBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalBgStartColor, 0);
        normalEndBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalBgEndColor, 0);
        normalBgAngle = a.getInteger(R.styleable.lz_ShapeTextView_lz_normalAngle, 0);
        // Black is also the attribute default, so an explicit black is treated as unset and
        // replaced by the TextView's current text colour.
        if (normaltextColor == Color.BLACK) {
            normaltextColor = getCurrentTextColor();
        }

        pressedBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedBgColor, 0);
        pressedStorkeWidth = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_pressedStorkeWidth, ViewUtils.dipToPx(1.0f));
        pressedStorkeColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedStorkeColor, 0);
        // By default the pressed text colour is the normal colour at half alpha, e.g. 0xFF333333
        // becomes 0x7F333333.
        pressedTextColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedTextColor, getHalfAlphaOfClolr(normaltextColor));
        pressedStartBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedBgStartColor, 0);
        pressedEndBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedBgEndColor, 0);
        pressedBgAngle = a.getInteger(R.styleable.lz_ShapeTextView_lz_pressedAngle, 0);

        topLeftRadius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_topLeftRadius, 0);
        topRightRadius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_topRightRadius, 0);
        bottomLeftRadius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_bottomLeftRadius, 0);
        bottomRightRadius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_bottomRightRadius, 0);

        selectedBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedBgColor, 0);
        selectedStorkeWidth = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_selectedStorkeWidth, ViewUtils.dipToPx(1.0f));
        selectedStorkeColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedStorkeColor, 0);
        // Unlike the normal colour, the selected text colour keeps black as its default.
        selectedTextColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedTextColor, Color.BLACK);
        selectedStartBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedBgStartColor, 0);
        selectedEndBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedBgEndColor, 0);
        selectedBgAngle = a.getInteger(R.styleable.lz_ShapeTextView_lz_selectedAngle, 0);

        disableBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableBgColor, 0);
        disableStorkeWidth = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_disableStorkeWidth, ViewUtils.dipToPx(1.0f));
        disableStorkeColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableStorkeColor, 0);
        // The disabled text colour defaults to the normal colour as resolved above, so a black
        // default has already been replaced.
        disableTextColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableTextColor, normaltextColor);
        disableStartBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableBgStartColor, 0);
        disableEndBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableBgEndColor, 0);
        disableBgAngle = a.getInteger(R.styleable.lz_ShapeTextView_lz_disableAngle, 0);

        a.recycle();
        // Must run after all fields are read, because it builds the drawables from them.
        setSelect();
    }

    /**
     * The slop is a fixed pixel count and is not scaled by density.
     */
    private int TOUCH_SLOP = 16;
    private float startX;
    private float startY;

    /**
     * Field initializers run after super() and before the constructor body, so these nulls are set
     * before setSelect assigns the real drawables.
     */
    private GradientDrawable mPressed = null;
    private GradientDrawable mSelected = null;
    private GradientDrawable mDisable = null;
    private GradientDrawable mNormal = null;

    /**
     * Follows the last setEnabled value; it stays true until setEnabled runs with the drawables
     * built.
     */
    private boolean enable = true;

    /**
     * The annotation marks use of setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setSelect() {
        if (radius != 0) {
            mNormal = getDrawable(radius, normalBgColor, normalStorkeWidth, normalStorkeColor, normalStartBgColor, normalEndBgColor, normalBgAngle);
            mPressed = getDrawable(radius, pressedBgColor, pressedStorkeWidth, pressedStorkeColor, pressedStartBgColor, pressedEndBgColor, pressedBgAngle);
            mSelected = getDrawable(radius, selectedBgColor, selectedStorkeWidth, selectedStorkeColor, selectedStartBgColor, selectedEndBgColor, selectedBgAngle);
            mDisable = getDrawable(radius, disableBgColor, disableStorkeWidth, disableStorkeColor, disableStartBgColor, disableEndBgColor, disableBgAngle);
        } else {
            mNormal = getDrawable(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, normalBgColor, normalStorkeWidth, normalStorkeColor, normalStartBgColor, normalEndBgColor, normalBgAngle);
            mPressed = getDrawable(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, pressedBgColor, pressedStorkeWidth, pressedStorkeColor, pressedStartBgColor, pressedEndBgColor, pressedBgAngle);
            mSelected = getDrawable(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, selectedBgColor, selectedStorkeWidth, selectedStorkeColor, selectedStartBgColor, selectedEndBgColor, selectedBgAngle);
            mDisable = getDrawable(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, disableBgColor, disableStorkeWidth, disableStorkeColor, disableStartBgColor, disableEndBgColor, disableBgAngle);
        }
        // The state selector is installed only when a pressed bg colour is set; otherwise the
        // plain normal drawable is used.
        if (pressedBgColor != 0) {
            setBackground(getSelector(mNormal, mPressed, mSelected));
        } else {
            setBackground(mNormal);
        }
    }

    /**
     * Sets the background drawable directly and replaces any selector, so a later touch that ends
     * resets the view to mNormal and the normal text colour, whatever the selection.
     */
    public void setTextViewSelect(boolean isSelect) {
        setSelected(isSelect);
        if (isSelect) {
            setTextColor(selectedTextColor);
            setBackground(mSelected);
        } else {
            setTextColor(normaltextColor);
            setBackground(mNormal);
        }
    }

    private OnClickListener mOnClickListener;

    /**
     * The listener is kept because the custom touch path consumes events and calls it itself; the
     * super call still registers it for parent-touch mode.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        super.setOnClickListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In parent-touch mode the parent may intercept, and TextView's own handling runs with
        // none of the colour swapping below.
        if (onParentTouch) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }
        // Returning true consumes every event, so taps are detected here rather than by the
        // framework. The superclass only invokes the listener in parent-touch mode.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                // A disabled view still consumes the events but shows no feedback.
                if (enable) {
                    setTextColor(pressedTextColor);
                    // The text colour changes on every press, while the background changes only
                    // when some pressed colour is set.
                    if (hasPressBackground()) {
                        setBackground(mPressed);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel restores the normal look the same way as up, but only up can fire a click.
            case MotionEvent.ACTION_UP:
                if (enable) {
                    setTextColor(normaltextColor);
                    setBackground(mNormal);
                }
                float endX = event.getX();
                float endY = event.getY();
                // Down at (10,10) and up at (25,24) moves dx=15 and dy=14, both within 16, so it
                // clicks; an up at (20,30) gives dy=20 and no click.
                if (event.getAction() == MotionEvent.ACTION_UP && isClick(startX, endX, startY, endY) && mOnClickListener != null && enable) {
                    mOnClickListener.onClick(this);
                }
                break;
        }
        return true;
    }

    /**
     * When true, touch handling is left to the parent and to TextView.
     */
    private boolean onParentTouch = false;

    public void setOnParentTouch(boolean isTouch) {
        onParentTouch = isTouch;
    }

    /**
     * The first matching entry wins, so pressed takes priority over selected and selected over
     * enabled; a disabled view that is neither pressed nor selected matches no entry.
     */
    private StateListDrawable getSelector(Drawable normal, Drawable pressed, Drawable selected) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{android.R.attr.state_selected}, selected);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        return bg;
    }

    /**
     * The parameters shadow the fields and are not stored. The normal look is always rebuilt with
     * the uniform radius, and the selector is installed whether or not a pressed colour exists.
     */
    public void setNormal(int normalStartBgColor, int normalEndBgColor) {
        this.mNormal = getDrawable(radius, normalBgColor, normalStorkeWidth, normalStorkeColor, normalStartBgColor, normalEndBgColor, normalBgAngle);
        setBackground(getSelector(mNormal, mPressed, mSelected));
    }

    /**
     * Both gradient colours must be non-zero to get a gradient, oriented by getOrientationByAngle;
     * otherwise the result is a solid bgColor. Stroke and radius apply either way.
     */
    private GradientDrawable getDrawable(int radius, int bgColor, int storkeWidth, int storkeColor, int startBgColor, int endBgColor, int angle) {
        GradientDrawable drawable;
        if (startBgColor != 0 && endBgColor != 0) {
            int[] colors = {startBgColor, endBgColor};
            drawable = new GradientDrawable(getOrientationByAngle(angle), colors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(bgColor);
        }
        drawable.setCornerRadius(radius);
        drawable.setStroke(storkeWidth, storkeColor);
        return drawable;
    }

    /**
     * Only multiples of 45 from 0 to 315 are mapped, counter-clockwise from left-to-right (90 runs
     * bottom to top). Any other value, such as 30 or -90, falls back to LEFT_RIGHT, the same as 0.
     */
    public GradientDrawable.Orientation getOrientationByAngle(int angle) {
        GradientDrawable.Orientation orientation;
        switch (angle) {
            case 0:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 45:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 90:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 135:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 180:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 225:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 270:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 315:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            default:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
        }
        return orientation;
    }

    private GradientDrawable getDrawable(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius, int bgColor, int storkeWidth, int storkeColor, int startBgColor, int endBgColor, int angle) {
        // GradientDrawable reads x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, which is why bottom-right comes before bottom-left here. Equal pairs give
        // circular corners.
        float[] radii = new float[]{
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
        };
        GradientDrawable drawable;
        if (startBgColor != 0 && endBgColor != 0) {
            int[] colors = {startBgColor, endBgColor};
            drawable = new GradientDrawable(getOrientationByAngle(angle), colors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(bgColor);
        }

        drawable.setCornerRadii(radii);
        drawable.setStroke(storkeWidth, storkeColor);
        return drawable;
    }

    /**
     * The test is inclusive: a movement of exactly 16 px on an axis still counts as a click.
     * Coordinates are view-relative, so an up just outside the bounds can still click.
     */
    private boolean isClick(float startX, float endX, float startY, float endY) {
        float dx = Math.abs(startX - endX);
        float dy = Math.abs(startY - endY);
        return !(dx > TOUCH_SLOP) && !(dy > TOUCH_SLOP);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Called before setSelect has built the drawables, this only updates the framework state
        // and leaves enable unchanged.
        if (mNormal == null || mDisable == null) {
            return;
        }
        if (enabled) {
            setBackgroundDrawable(mNormal);
            setTextColor(normaltextColor);
        } else {
            setBackgroundDrawable(mDisable);
            setTextColor(disableTextColor);
        }
        // Alpha is forced back to fully opaque on every enable change.
        setAlpha(1.0f);
        this.enable = enabled;
    }

    /**
     * The argument is a colour resource id, resolved here. Because mNormal itself is mutated, the
     * new colour persists when a touch later restores mNormal. The selector is replaced by the
     * plain drawable.
     */
    public void setNormalBackgroundColor(int bgcolor) {
        mNormal.setColor(getResources().getColor(bgcolor));
        setBackgroundDrawable(mNormal);
    }

    /**
     * Width is in pixels, and colours are resource ids. The stored fields are updated so that a
     * later setNormal rebuild uses this stroke.
     */
    public void setNormalStyleColor(int bgcolor, int normalStorkeWidth, int normalstorkecolor) {
        this.normalStorkeColor = getResources().getColor(normalstorkecolor);
        this.normalStorkeWidth = normalStorkeWidth;
        mNormal.setColor(getResources().getColor(bgcolor));
        mNormal.setStroke(normalStorkeWidth, this.normalStorkeColor);
        setBackgroundDrawable(mNormal);
    }

    /**
     * Returns a color int in half alpha,different to alpha percent values.
     */
    public int getHalfAlphaOfClolr(int color) {
        // The unsigned shift keeps alpha in 0..255 before halving: 0xFF becomes 127 and 0x80
        // becomes 64, and the RGB bits are kept.
        int alpha = (color >>> 24) / 2;
        return ((color & 0xffffff) | (alpha << 24));
    }

    /**
     * Any non-zero pressed bg, gradient or stroke colour enables the pressed background on touch.
     * This is a wider test than the one setSelect uses to install the selector.
     */
    private boolean hasPressBackground() {
        return pressedBgColor != 0 || pressedStartBgColor != 0 || pressedEndBgColor != 0 || pressedStorkeColor != 0;
    }
}
