/*
 * Builds one GradientDrawable per look (normal, pressed, selected, disabled) from layout
 * attributes and switches the view's background and text color between them. The constructor reads
 * every attribute into fields, then setSelect builds the four drawables and installs either a
 * state selector or the plain normal drawable. When lz_allradius is non-zero, setSelect uses that
 * one corner radius; otherwise it uses the four per-corner radii. Outside parent-touch mode,
 * onTouchEvent shows the pressed look on down, restores the normal look on up or cancel, and calls
 * the stored click listener itself when the finger stayed within TOUCH_SLOP. setEnabled and
 * setTextViewSelect switch to the disabled and selected looks, and setEnabled only does so once
 * the drawables exist.
 */
package com.zentezo.livebase.common.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentezo.livebase.R;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

/**
 * 自定义TextView，可通过属性设置圆角、渐变、边框以及普通、按压、选中、禁用状态下的背景和字体颜色，
 * 通过{@link #setTextViewSelect(boolean)}设置选中状态。
 */
public class ShapeTextView extends AppCompatTextView {
    /**
     * Largest movement between down and up, in raw pixels on each axis, that still counts as a
     * tap. It is compared directly with MotionEvent coordinates, so it is not scaled by screen
     * density.
     */
    private int TOUCH_SLOP = 16;
    /**
     * Kept so onTouchEvent can call it directly: outside parent-touch mode that method consumes
     * every event without passing it to TextView.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Down position, compared with the up position to decide whether the gesture was a tap.
     */
    private float startX;
    private float startY;
    private static final int EXPAND_SPEC = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
    /**
     * Built by setSelect and null until the constructor reaches it; setEnabled checks for null
     * before using them.
     */
    private GradientDrawable mPressed = null, mSelected = null, mDisable = null, mNormal = null;

    /**
     * Shared corner radius in pixels. A non-zero value makes setSelect ignore the four per-corner
     * radii.
     */
    private int radius;

    // 普通状态下字体颜色、背景颜色、边框颜色、边框宽度
    private int normaltextColor, normalBgColor, normalStorkeColor, normalStorkeWidth;
    /**
     * Gradient endpoints and angle. A gradient is drawn only when both endpoints are non-zero;
     * otherwise the solid color above is used. The same rule holds for every state.
     */
    private int normalStartBgColor, normalEndBgColor, normalBgAngle;

    // 点击后字体颜色，背景颜色，边框颜色，边框宽度
    private int pressedTextColor, pressedBgColor, pressedStorkeColor, pressedStorkeWidth;
    private int pressedStartBgColor, pressedEndBgColor, pressedBgAngle;

    /**
     * Used only when radius is 0, each applied to one corner.
     */
    private int topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    // 选择状态下字体颜色、背景颜色、边框颜色、边框宽度
    private int selectedTextColor, selectedBgColor, selectedStorkeColor, selectedStorkeWidth;
    private int selectedStartBgColor, selectedEndBgColor, selectedBgAngle;

    /**
     * Mirrors the enabled state for onTouchEvent. While it is false, touches neither change the
     * look nor call the listener. Only setEnabled changes it, and only after the drawables exist.
     */
    private boolean enable = true;
    private int disableTextColor, disableBgColor, disableStorkeColor, disableStorkeWidth;
    private int disableStartBgColor, disableEndBgColor, disableBgAngle;
    /**
     * When true, onTouchEvent lets the parent intercept and defers to TextView's own handling. It
     * is changed through setOnParentTouch.
     */
    private boolean onParentTouch = false;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     * @param color   默认样式属性
     */
    public ShapeTextView(Context context, AttributeSet attrs, int color) {
        super(context, attrs, color);

        // A color attribute that is not given reads as 0 (fully transparent). Later code treats 0
        // as "not set" when it chooses between gradient and solid color and when it decides
        // whether pressed backgrounds exist.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lz_ShapeTextView);
        radius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_allradius, 0);
        normalBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalBgColor, 0);//普通状态下的背景色
        // Every state's stroke width defaults to 1dp, so giving a stroke color alone is enough to
        // draw a border.
        normalStorkeWidth = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_normalStorkeWidth, ViewUtils
                .dipToPx(1));
        normalStorkeColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalStorkeColor, 0);
        normaltextColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalTextColor, Color.BLACK);
        normalStartBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalBgStartColor, 0);
        normalEndBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_normalBgEndColor, 0);
        normalBgAngle = a.getInteger(R.styleable.lz_ShapeTextView_lz_normalAngle, 0);
        // Black doubles as "not given", so an explicit black attribute is also replaced by the
        // color TextView resolved from its own text color attributes.
        if (normaltextColor == Color.BLACK) {
            normaltextColor = getCurrentTextColor();
        }
        pressedBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedBgColor, 0);
        pressedStorkeWidth = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_pressedStorkeWidth, ViewUtils
                .dipToPx(1));
        pressedStorkeColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedStorkeColor, 0);
        // Without an explicit pressed text color, the normal color with half its alpha is used,
        // for example 0xFF336699 becomes 0x7F336699.
        pressedTextColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedTextColor, getHalfAlphaOfClolr(normaltextColor));
        pressedStartBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedBgStartColor, 0);
        pressedEndBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_pressedBgEndColor, 0);
        pressedBgAngle = a.getInteger(R.styleable.lz_ShapeTextView_lz_pressedAngle, 0);
        topLeftRadius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_topLeftRadius, 0);
        topRightRadius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_topRightRadius, 0);
        bottomLeftRadius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_bottomLeftRadius, 0);
        bottomRightRadius = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_bottomRightRadius, 0);
        selectedBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedBgColor, 0);
        selectedStorkeWidth = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_selectedStorkeWidth, ViewUtils
                .dipToPx(1));
        selectedStorkeColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedStorkeColor, 0);
        // Unlike the normal text color, the selected text color keeps a plain black default with
        // no fallback to TextView's color.
        selectedTextColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedTextColor, Color.BLACK);
        selectedStartBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedBgStartColor, 0);
        selectedEndBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_selectedBgEndColor, 0);
        selectedBgAngle = a.getInteger(R.styleable.lz_ShapeTextView_lz_selectedAngle, 0);
        disableBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableBgColor, 0);
        disableStorkeWidth = a.getDimensionPixelOffset(R.styleable.lz_ShapeTextView_lz_disableStorkeWidth, ViewUtils.dipToPx(1));
        disableStorkeColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableStorkeColor, 0);
        // Read after normaltextColor has been resolved above, so the disabled text falls back to
        // the final normal color.
        disableTextColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableTextColor, normaltextColor);
        disableStartBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableBgStartColor, 0);
        disableEndBgColor = a.getColor(R.styleable.lz_ShapeTextView_lz_disableBgEndColor, 0);
        disableBgAngle = a.getInteger(R.styleable.lz_ShapeTextView_lz_disableAngle, 0);

        // All values have been copied into fields by this point, so the array can be released
        // before the drawables are built.
        a.recycle();
        // Must run before the setEnabled call below, which changes nothing visible while mNormal
        // and mDisable are still null.
        setSelect();
        setTextColor(normaltextColor);
        // A view disabled in its layout was disabled by the superclass before the drawables
        // existed, so the disabled look and the enable field are applied here.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    /**
     * 返回透明度减半后的颜色值
     *
     * @param color
     * @return
     */
    public int getHalfAlphaOfClolr(int color) {
        // The unsigned shift keeps the alpha in 0..255 even when the top bit is set. Integer
        // halving then gives 255 -> 127 and 1 -> 0.
        int alpha = color >>> 24;
        alpha = alpha / 2;
        // Puts the halved alpha back over the original RGB bits.
        return alpha << 24 | (color & 0x00ffffff);
    }

    @TargetApi(16)
    private void setSelect() {
        if (radius != 0) {// 四周radius相等，四边stroke值相等； 但不同状态下的四边stroke值可以不相等
            // Each state gets its own new GradientDrawable, so later changes to mNormal do not
            // affect the pressed, selected or disabled drawables.
            mNormal = getDrawable(radius, normalBgColor, normalStorkeWidth, normalStorkeColor,
                    normalStartBgColor, normalEndBgColor, normalBgAngle);
            mPressed = getDrawable(radius, pressedBgColor, pressedStorkeWidth, pressedStorkeColor,
                    pressedStartBgColor, pressedEndBgColor, pressedBgAngle);
            mSelected = getDrawable(radius, selectedBgColor, selectedStorkeWidth, selectedStorkeColor,
                    selectedStartBgColor, selectedEndBgColor, selectedBgAngle);
            mDisable = getDrawable(radius, disableBgColor, disableStorkeWidth, disableStorkeColor,
                    disableStartBgColor, disableEndBgColor, disableBgAngle);
        } else {// 四个角的radius分别设置
            mNormal = getDrawable(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius,
                    normalBgColor, normalStorkeWidth, normalStorkeColor,
                    normalStartBgColor, normalEndBgColor, normalBgAngle);
            mPressed = getDrawable(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius,
                    pressedBgColor, pressedStorkeWidth, pressedStorkeColor,
                    pressedStartBgColor, pressedEndBgColor, pressedBgAngle);
            mSelected = getDrawable(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius,
                    selectedBgColor, selectedStorkeWidth, selectedStorkeColor,
                    selectedStartBgColor, selectedEndBgColor, selectedBgAngle);
            mDisable = getDrawable(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius,
                    disableBgColor, disableStorkeWidth, disableStorkeColor,
                    disableStartBgColor, disableEndBgColor, disableBgAngle);
        }

        if (pressedBgColor != 0) {// 如果设置有按压背景色，就需要生成多种状态
            // The selector has no disabled entry; the disabled look comes only from setEnabled. If
            // a pressed gradient or stroke is set but pressedBgColor is 0, the else branch runs,
            // and the pressed drawable is shown only through onTouchEvent.
            setBackground(getSelector(mNormal, mPressed, mSelected));
        } else {
            setBackground(mNormal);
        }
    }

    /**
     * 设置文字选中状态
     *
     * @param isSelect 是否选种
     */
    public void setTextViewSelect(boolean isSelect) {
        // Besides the framework selected state, this sets a single drawable as the background.
        // After this call the selector from setSelect is no longer installed, and later looks come
        // from this class's own setters and touch handling.
        setSelected(isSelect);
        if (isSelect) {
            setTextColor(selectedTextColor);
            setBackground(mSelected);
        } else {
            setTextColor(normaltextColor);
            setBackground(mNormal);
        }

    }

    /*
   *  (non-Javadoc)
   * @see android.widget.TextView#setOnClickListener(android.view.View.OnClickListener)
   */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener is kept here for onTouchEvent and handed to the superclass, which calls it
        // in parent-touch mode.
        mOnClickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }

    /*
   *  (non-Javadoc)
   * @see android.view.View#onTouchEvent(android.view.MotionEvent)
   */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this mode the parent may intercept, and the event goes to the default TextView
        // handling, which calls the listener on a tap.
        if (onParentTouch) {
            getParent().requestDisallowInterceptTouchEvent(false);//不拦截
            return super.onTouchEvent(event);
        }

        // Outside parent-touch mode every event is consumed by the true return below, so
        // TextView's own press, long-click and click handling never runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The down position is recorded even when disabled, so the up check always
                // compares against the current gesture.
                startX = event.getX();
                startY = event.getY();
                if (enable) {
                    setTextColor(pressedTextColor);
                    // The pressed background is applied only when some pressed color, gradient
                    // endpoint or stroke color was set; otherwise only the text color changes.
                    if (hasPressBackground()) {
                        setBackground(mPressed);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // CANCEL restores the look like UP but never clicks, because the click test below also
            // requires ACTION_UP.
            case MotionEvent.ACTION_UP: {
                if (enable) {
                    setTextColor(normaltextColor);
                    // Sets the plain normal drawable, which replaces any selector or selected
                    // background installed earlier.
                    setBackground(mNormal);
                }
                float x = event.getX();
                float y = event.getY();

                // For example, down at (10, 10) and up at (24, 30) give dx 14, within 16, and dy
                // 20, beyond 16, so no click is sent.
                if (event.getAction() == MotionEvent.ACTION_UP && isClick(startX, x, startY, y)) {
                    if (mOnClickListener != null && enable) {
                        mOnClickListener.onClick(this);
                    }
                }
                break;
            }
            default:
                break;
        }

        return true;
    }

    public void setOnParentTouch(boolean onParentTouch) {
        this.onParentTouch = onParentTouch;
    }

    /**
     * 获得背景的Selector
     *
     * @param normal   正常状态的背景
     * @param pressed  点击的时候状态的背景
     * @param selected 选中的时候状态的背景
     * @return 返回背景的Selector
     */
    private StateListDrawable getSelector(Drawable normal, Drawable pressed, Drawable selected) {
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so pressed wins over selected and
        // selected wins over enabled. A disabled view that is neither pressed nor selected matches
        // no entry.
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{android.R.attr.state_selected}, selected);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        return bg;
    }

    /**
     * 设置普通状态的背景为渐变色
     *
     * @param startBgColor
     * @param endBgColor
     */
    public void setNormal(int startBgColor, int endBgColor) {
        // Rebuilds mNormal with the shared-radius form of getDrawable and the new endpoints. If
        // either endpoint is 0, the stored normalBgColor is used instead. The pressed and selected
        // drawables are reused as they are.
        mNormal = getDrawable(radius, normalBgColor, normalStorkeWidth, normalStorkeColor,
                startBgColor, endBgColor, normalBgAngle);
        // Installs a selector whether or not a pressed color was configured.
        setBackground(getSelector(mNormal, mPressed, mSelected));
    }


    /**
     * 根据参数返回一个设定了radius的Drawable
     *
     * @param radius
     * @param bgColor
     * @param storkeWidth
     * @param storkeColor
     * @return
     */
    private GradientDrawable getDrawable(int radius, int bgColor,
                                         int storkeWidth, int storkeColor, int startBgColor, int endBgColor, int bgAngle) {
        GradientDrawable gradientDrawable;
        // Both endpoints must be non-zero for a gradient; a single transparent endpoint falls back
        // to the solid color.
        if (startBgColor != 0 && endBgColor != 0) {
            int[] colors = {startBgColor, endBgColor};
            gradientDrawable = new GradientDrawable(getOrientationByAngle(bgAngle), colors);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(bgColor);
        }
        gradientDrawable.setCornerRadius(radius);
        // The stroke is always applied, so a color of 0 draws a transparent border of the given
        // width.
        gradientDrawable.setStroke(storkeWidth, storkeColor);
        return gradientDrawable;
    }

    /**
     * 根据角度获得GradientDrawable的Orientation参数
     *
     * @param angle
     * @return
     */
    public GradientDrawable.Orientation getOrientationByAngle(int angle) {
        // Only the eight multiples of 45 are mapped, turning counter-clockwise from left-to-right.
        // Any other value, for example 30 or 360, falls back to LEFT_RIGHT.
        GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;

        switch (angle) {
            case 0:
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 45:
                gradientOrientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 90:
                gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 135:
                gradientOrientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 180:
                gradientOrientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 225:
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 270:
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 315:
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                break;
            default:
                break;
        }

        return gradientOrientation;
    }

    /**
     * 根据四个角的radius返回一个定制的Drawable
     */
    private GradientDrawable getDrawable(float topLeftRadius, float topRightRadius,
                                         float bottomLeftRadius, float bottomRightRadius, int bgColor,
                                         int storkeWidth, int storkeColor, int startBgColor, int endBgColor, int bgAngle) {
        float[] outRadius = new float[8]; //4个角的数据，每个角2个值，顺时针左上开始数
        outRadius[0] = outRadius[1] = topLeftRadius; //左上
        outRadius[2] = outRadius[3] = topRightRadius; //右上
        // The array runs clockwise, so bottom-right comes before bottom-left even though the
        // parameters list bottom-left first.
        outRadius[4] = outRadius[5] = bottomRightRadius; //右下
        outRadius[6] = outRadius[7] = bottomLeftRadius; //左下


        GradientDrawable gradientDrawable;
        if (startBgColor != 0 && endBgColor != 0) {
            int[] colors = {startBgColor, endBgColor};
            gradientDrawable = new GradientDrawable(getOrientationByAngle(bgAngle), colors);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(bgColor);
        }
        gradientDrawable.setCornerRadii(outRadius);
        gradientDrawable.setStroke(storkeWidth, storkeColor);
        return gradientDrawable;
    }


    // 为了对比用户的两个触摸动作是否属于点击事件
    private boolean isClick(float x1, float x2, float y1, float y2) {
        float disX = Math.abs(x1 - x2);
        float disY = Math.abs(y1 - y2);
        // Each axis is checked on its own with a strict greater-than, so a move of exactly 16
        // pixels still counts as a click.
        if (disX > TOUCH_SLOP || disY > TOUCH_SLOP) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // If this runs before the drawables are built, only the framework state changes here; the
        // constructor applies a disabled state once they exist.
        if (null != mNormal && null != mDisable) {
            if (enabled) {
                setBackgroundDrawable(mNormal);
                setTextColor(normaltextColor);
            } else {
                setBackgroundDrawable(mDisable);
                setTextColor(disableTextColor);
            }
            // Alpha is reset to fully opaque on each change, so the disabled look comes only from
            // mDisable and disableTextColor.
            setAlpha(1.0f);
            enable = enabled;
        }
    }


    private boolean hasPressBackground() {
        // True when any pressed color attribute is non-zero; a stroke width on its own does not
        // count.
        return pressedBgColor != 0 || pressedStartBgColor != 0
                || pressedEndBgColor != 0 || pressedStorkeColor != 0;
    }

    /**
     * Takes a color resource id, not a color value. It changes mNormal in place and sets it
     * directly, replacing any selector.
     */
    public void setNormalBackgroundColor(int bgColor) {
        mNormal.setColor(getResources().getColor(bgColor));
        setBackgroundDrawable(mNormal);
    }

    /**
     * The stroke width is in pixels, while both colors are resource ids resolved here. The stroke
     * fields are stored, but normalBgColor is not, so a later setNormal rebuild still uses the old
     * background color.
     */
    public void setNormalStyleColor(int bgColor, int storkeWidth, int storkeColor) {
        normalStorkeColor = getResources().getColor(storkeColor);
        normalStorkeWidth = storkeWidth;
        mNormal.setColor(getResources().getColor(bgColor));
        mNormal.setStroke(storkeWidth, normalStorkeColor);
        setBackgroundDrawable(mNormal);
    }


}
