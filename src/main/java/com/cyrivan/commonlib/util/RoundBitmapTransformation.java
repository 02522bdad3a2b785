/*
 * Draws a copy of the source bitmap with rounded corners. A rounded-rectangle path is filled with
 * a shader that samples the source, so only pixels inside the path are drawn and the corners stay
 * transparent. equals, hashCode and updateDiskCacheKey all depend on the same four radii, which
 * Glide uses to match cached results to this transformation.
 */
package com.cyrivan.commonlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds each corner of a bitmap by its own radius (pixels), given
 * clockwise from the top left.
 */
public class RoundBitmapTransformation extends BitmapTransformation {

    /**
     * This fixed identifier goes into both the hash and the disk cache key, keeping these keys
     * apart from those of other transformations.
     */
    private static final String ID = "com.cyrivan.commonlib.util.RoundBitmapTransformation";

    private final int topLeft;
    private final int topRight;
    private final int bottomRight;
    private final int bottomLeft;

    public RoundBitmapTransformation(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's own size; outWidth and outHeight are not used here.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // Each corner gets its radius twice, as x and y, so every corner is a circular arc. For
        // example, radii 8, 8, 0, 0 round only the top edge.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundBitmapTransformation)) return false;
        RoundBitmapTransformation other = (RoundBitmapTransformation) o;
        return topLeft == other.topLeft && topRight == other.topRight
                && bottomRight == other.bottomRight && bottomLeft == other.bottomLeft;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (topLeft + 31 * (topRight + 31 * (bottomRight + 31 * bottomLeft)));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Four ints of four bytes each fill the 16-byte buffer exactly, in the same order the
        // constructor takes them.
        messageDigest.update(ByteBuffer.allocate(16).putInt(topLeft).putInt(topRight)
                .putInt(bottomRight).putInt(bottomLeft).array());
    }
}
