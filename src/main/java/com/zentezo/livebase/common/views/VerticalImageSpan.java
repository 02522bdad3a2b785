/*
 * Makes a bitmap span sit vertically centered in its text line instead of resting on the baseline.
 * getSize widens the line's font metrics to the image height, and draw places the image in the
 * middle of the line's top and bottom.
 */
package com.zentezo.livebase.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan that draws its image vertically centered in the text line.
 *
 * @see android.text.style.ImageSpan
 */
public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            // For example, font height 40 and image height 60 give 30 and 10. The ascent becomes
            // -40 and the descent 20, a 60-pixel box centered a quarter of the font height above
            // the baseline.
            int quarterFontHeight = fontHeight / 4;
            int bottom = halfDrHeight - quarterFontHeight;
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        // The width is the right bound, which equals the image width when the bounds start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        canvas.save();
        int drHeight = rect.bottom;
        // Uses rect.bottom as the height and centers it in the line. For example, top 100, bottom
        // 160 and height 40 give (60 - 40) / 2 + 100 = 110.
        int transY = (bottom - top - drHeight) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
