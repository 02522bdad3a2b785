/*
 * Glide bitmap transformation that tints each pixel with a colour through a SRC_ATOP colour
 * filter. When the requested radius is above 25, the image is drawn into a smaller bitmap and then
 * scaled back to its source size. Radius, sampling and colour together decide equality and the
 * disk cache key.
 */
package com.zentezo.live.sdk.common.models.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 用对应的颜色叠加滤镜，半径超过 25 时先缩小再放大
 */
public class BlurTransformation extends BitmapTransformation {

    public static final float DEFAULT_RADIUS = 25f;
    public static final float MAX_RADIUS = 25f;

    private static final float DEFAULT_SAMPLING = 1f;

    /**
     * ID seeds hashCode and is the first part of the disk cache key.
     */
    private static final String ID = "org.ligboy.glide.BlurTransformation";
    private static byte[] ID_BYTES;

    static {
        try {
            // UTF-8 is always supported on Java, so ID_BYTES is set when the class loads.
            ID_BYTES = ID.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private Context mContext;
    private float mRadius;
    private float mSampling = DEFAULT_SAMPLING;
    private int mColor;

    public BlurTransformation(@FloatRange(from = 0.0f) float radius) {
        // With colour 0 (fully transparent), SRC_ATOP leaves every pixel's colour as it was.
        this(radius,0);
    }

    public BlurTransformation(@FloatRange(from = 0.0f) float radius, int mColor) {
        this.mContext = ApplicationContext.getContext();
        // Example: radius 50 gives mSampling 50/25 = 2 and mRadius 25, while radius 10 keeps
        // mSampling 1 and mRadius 10.
        if (radius > MAX_RADIUS) {
            mSampling = radius / MAX_RADIUS;
            mRadius = MAX_RADIUS;
        } else {
            mRadius = radius;
        }

        this.mColor = mColor;
    }

    public BlurTransformation() {
        this(DEFAULT_RADIUS);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        boolean unscaled = mSampling == 1f;
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Example: a 1000x600 source with mSampling 2 is drawn into a 500x300 bitmap.
        int scaledWidth = unscaled ? width : (int) (width / mSampling);
        int scaledHeight = unscaled ? height : (int) (height / mSampling);

        // A pooled bitmap of that size is reused when one is available; otherwise a new one is
        // allocated.
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        if (mSampling != 1f) {
            // Shrinking the canvas lets the full-size source, drawn at 0,0, fill the smaller
            // bitmap.
            canvas.scale(1 / mSampling, 1 / mSampling);
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(porterDuffColorFilter);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        if (unscaled) {
            return bitmap;
        }
        // The result returns to the source width and height, not outWidth/outHeight, and the
        // intermediate bitmap is recycled.
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return bitmap2;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            // Equality and the disk cache key both use mRadius, mSampling and mColor.
            return mRadius == other.mRadius && mSampling == other.mSampling && mColor == other.mColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance shares one hash, which stays consistent with equals because equal objects
        // always hash alike.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        byte[] radiusData = ByteBuffer.allocate(4).putFloat(mRadius).array();
        messageDigest.update(radiusData);
        // The int colour is widened to a float before its four bytes are hashed.
        byte[] colorData = ByteBuffer.allocate(4).putFloat(mColor).array();
        messageDigest.update(colorData);
        // Sampling is added only when it differs from 1, so unscaled keys hold just the ID, radius
        // and colour.
        if (mSampling != 1f) {
            messageDigest.update(ByteBuffer.allocate(4).putFloat(mSampling).array());
        }
    }
}
