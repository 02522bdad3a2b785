/* Stand-in for SmartRefreshLayout 1.1.0 (not served on Maven Central): a downward arrow drawn in one colour. */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        paint.setStrokeWidth(Math.max(1f, w / 10f));
        // The arrow is three stroked lines, one shaft and two head strokes; SmartRefreshLayout's
        // own ArrowDrawable fills a closed arrow-shaped path instead.
        path.reset();
        path.moveTo(b.left + w / 2, b.top + h / 10);
        path.lineTo(b.left + w / 2, b.bottom - h / 10);
        path.moveTo(b.left + w / 5, b.bottom - h / 2.5f);
        path.lineTo(b.left + w / 2, b.bottom - h / 10);
        path.lineTo(b.right - w / 5, b.bottom - h / 2.5f);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
