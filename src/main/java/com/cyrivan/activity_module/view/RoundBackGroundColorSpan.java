/*
 * Draws a span's text in grey on a white rounded rectangle in place of normal rendering; getSize
 * reserves the width that draw then fills.
 */
package com.cyrivan.activity_module.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

public class RoundBackGroundColorSpan extends ReplacementSpan {

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Reserves 10 px beyond the text width. fm is left untouched, so the line height does not
        // change.
        return (int) paint.measureText(text, start, end) + 10;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        paint.setColor(Color.WHITE);
        // The box extends 1 px above and below the line bounds, and the text starts 4 px in from
        // its left edge.
        RectF rectF = new RectF(x, top - 1, (int) paint.measureText(text, start, end) + 10 + x, bottom + 1);
        canvas.drawRoundRect(rectF, 5, 5, paint);
        paint.setColor(Color.parseColor("#646464"));
        canvas.drawText(text, start, end, x + 4, y, paint);
        // Restores the caller's colour so text drawn after the span keeps it.
        paint.setColor(color);
    }
}
