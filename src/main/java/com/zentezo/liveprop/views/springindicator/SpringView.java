package com.zentezo.liveprop.views.springindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The moving part of the spring indicator: a head and a foot circle joined by a waist that narrows
 * as they move apart.
 */
public class SpringView extends View {

    private final Point headPoint = new Point();
    private final Point footPoint = new Point();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SpringView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        setAlpha(0f);
    }

    public Point getHeadPoint() {
        return headPoint;
    }

    public Point getFootPoint() {
        return footPoint;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
    }

    /** Fades the indicator in once the points are placed. */
    public void animCreate() {
        setPivotX(headPoint.getX());
        setPivotY(footPoint.getY());
        animate().alpha(1f).setDuration(300).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float hx = headPoint.getX(), hy = headPoint.getY(), hr = headPoint.getRadius();
        float fx = footPoint.getX(), fy = footPoint.getY(), fr = footPoint.getRadius();
        path.reset();
        path.moveTo(hx, hy - hr);
        path.quadTo((hx + fx) / 2, (hy + fy) / 2, fx, fy - fr);
        path.lineTo(fx, fy + fr);
        path.quadTo((hx + fx) / 2, (hy + fy) / 2, hx, hy + hr);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(hx, hy, hr, paint);
        canvas.drawCircle(fx, fy, fr, paint);
    }
}
