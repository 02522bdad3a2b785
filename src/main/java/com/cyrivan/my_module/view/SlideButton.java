/*
 * A two-state switch view that paints itself from the checked flag and five colours, with a
 * default size of 48 by 26 dp. A touch ends in performClick on ACTION_UP, which flips checked,
 * redraws and notifies the listener. setChecked changes the state without any notification, so the
 * view can be updated from code without feeding back into the listener.
 */
package com.cyrivan.my_module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sliding on/off switch drawn as a rounded track with a round knob. A tap toggles it and tells
 * the listener; setChecked changes it without telling.
 */
public class SlideButton extends View {

    /**
     * The Paint and the RectF are reused on every onDraw call so that drawing does not allocate
     * new objects.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int offCircleColor = 0xFF808080;
    private int offTrackColor = 0xFFEEEEEE;
    /**
     * The stroke colour outlines the track in both states, not only when the switch is off.
     */
    private int offStrokeColor = 0xFFEEEEEE;
    private int onCircleColor = 0xFFFF6A3D;
    private int onTrackColor = 0xFFFFDDDA;
    private boolean checked;
    private SlideButtonOnCheckedListener listener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Colours: knob and track when off, the track's border, knob and track when on. */
    public void setBigCircleModel(int offCircleColor, int offTrackColor, int offStrokeColor, int onCircleColor, int onTrackColor) {
        this.offCircleColor = offCircleColor;
        this.offTrackColor = offTrackColor;
        this.offStrokeColor = offStrokeColor;
        this.onCircleColor = onCircleColor;
        this.onTrackColor = onTrackColor;
        invalidate();
    }

    /**
     * Redraws only, with no listener call.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag flips before the listener runs, so the listener receives the new state.
        checked = !checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChangeListener(checked);
        }
        // super.performClick still runs any ordinary OnClickListener and plays the click sound.
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP toggles the switch, including an up that lands outside the view.
        // Returning true claims every gesture so that the matching up event arrives, and an
        // ACTION_CANCEL changes nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // At density 2 the wanted size is 96 by 52 px. resolveSize keeps an EXACTLY spec unchanged
        // and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (26 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Using a corner radius of half the height gives the track fully round ends.
        float r = h / 2f;
        track.set(0, 0, getWidth(), h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? onTrackColor : offTrackColor);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(offStrokeColor);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? onCircleColor : offCircleColor);
        // The knob sits r in from the left edge when off and from the right edge when on, with
        // radius 0.8r. For example, a height of 52 gives r 26, a knob radius of 20.8 and a centre
        // at x 26 or width-26.
        canvas.drawCircle(checked ? getWidth() - r : r, r, r * 0.8f, paint);
    }

    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }
}
