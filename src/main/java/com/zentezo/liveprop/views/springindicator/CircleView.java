/*
 * Draws one filled, anti-aliased circle whose color and radius come from the Point passed to
 * setPoint; with no point set, only the default View drawing runs.
 */
package com.zentezo.liveprop.views.springindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Point point;

    private Paint paint;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化画笔
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }


    public void setPoint(Point point) {
        this.point = point;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (point != null) {
            paint.setColor(point.getColor());
            // The center is (radius, radius), so the circle sits at the top-left and exactly fills
            // a view two radii square, which is how the indicator sizes each dot.
            canvas.drawCircle(point.getRadius(),point.getRadius(), point.getRadius(), paint);
        }
        super.onDraw(canvas);
    }
}
