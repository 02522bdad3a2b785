/*
 * Builds a NinePatchDrawable from a bitmap. A bitmap that already carries a valid nine-patch chunk
 * is used as is, with its padding read from the chunk bytes. Any other bitmap gets a chunk from
 * the subclass's builderChunk, and that chunk's bytes and padding feed the drawable. Each subclass
 * also names its strategy through getType.
 */
package com.zentezo.livebase.common.nineParsers.parsers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.zentezo.livebase.common.nineParsers.NinePatchChunk;
import com.zentezo.livebase.common.nineParsers.NinePathSupport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * <p> 9图策略模式接口类 <p/>
 */
public abstract class INinePatchChunkParser {

    /**
     * Returns null for a null bitmap, or when the subclass builds no chunk.
     */
    public NinePatchDrawable create(Context context, Bitmap bitmap) {
        NinePatchDrawable drawable = null;
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        // A missing or unrecognised chunk means the bitmap is a plain image, so the stretch layout
        // must come from the subclass.
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            NinePatchChunk patchChunk = builderChunk(bitmap, new NinePatchChunk.Builder());
            if (null != patchChunk) {
                drawable = buildDrawable(context, bitmap, patchChunk);
            }
        } else {
            drawable = buildDrawable(context, bitmap);
        }

        return drawable;
    }

    /**
     * 创建9图
     */
    private NinePatchDrawable buildDrawable(Context context, Bitmap bitmap, NinePatchChunk patchChunk) {
        NinePatchDrawable result;
        if (patchChunk != null) {
            result = new NinePatchDrawable(context.getResources(), bitmap, patchChunk.parser(),
                    patchChunk.getRectPadding(), null);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Only called when create has confirmed that the bitmap's chunk is valid, so the chunk is not
     * null here.
     */
    private NinePatchDrawable buildDrawable(Context context, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, deserializePadding(chunk), null);
    }

    /**
     * Reads only as far as it needs to get the padding Rect. The padding starts at byte 12, after
     * the 4 header bytes and 8 skipped bytes, in the order left, right, top, bottom.
     */
    private Rect deserializePadding(final byte[] chunk) {
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        // The first byte is a flag; the next three bytes are the x-div, y-div and color counts. Each
        // is a signed byte, so a count above 127 reads as negative and the array allocation throws.
        buffer.get();
        int drawableWidthDivsCount = buffer.get();
        int drawableHeightDivsCount = buffer.get();
        int colorSize = buffer.get();

        int[] xDivs = new int[drawableWidthDivsCount];
        int[] yDivs = new int[drawableHeightDivsCount];
        int[] colors = new int[colorSize];
        // The color count is not checked, only the two div counts.
        checkDivCount(xDivs.length);
        checkDivCount(yDivs.length);
        // skip 8 bytes
        buffer.getInt();
        buffer.getInt();
        final Rect padding = new Rect();
        padding.left = buffer.getInt();
        padding.right = buffer.getInt();
        padding.top = buffer.getInt();
        padding.bottom = buffer.getInt();
        // skip 4 bytes
        buffer.getInt();
        // read div data
        readIntArray(xDivs, buffer);
        readIntArray(yDivs, buffer);
        readIntArray(colors, buffer);
        return padding;
    }

    private void readIntArray(int[] data, ByteBuffer buffer) {
        for (int i = 0, n = data.length; i < n; ++i) {
            data[i] = buffer.getInt();
        }
    }

    /**
     * Divs come as start and end pairs, so the count must be even and non-zero. For example, 2
     * passes, while 0 or 3 throws IllegalStateException.
     */
    private void checkDivCount(int length) {
        if (length == 0 || (length & 0x01) != 0) {
            throw new IllegalStateException("invalid nine-patch: " + length);
        }
    }

    /**
     * Returning null makes create return null instead of a drawable.
     */
    abstract NinePatchChunk builderChunk(Bitmap bitmap, NinePatchChunk.Builder builder);

    public abstract NinePathSupport.TYPE getType();
}
