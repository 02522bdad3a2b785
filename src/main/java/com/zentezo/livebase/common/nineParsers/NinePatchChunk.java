/*
 * Builds the binary nine-patch chunk that describes how a bitmap stretches. Builder collects
 * padding and stretch ranges, fills in defaults and flattens the ranges into int arrays. parser
 * then writes everything into a byte array in native byte order. A chunk must come from
 * Builder.build before parser or getRectPadding is called, because the bare constructor leaves the
 * padding and both div arrays null.
 */
package com.zentezo.livebase.common.nineParsers;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {

    private final static int colorSize = 9;
    private final static int NO_COLOR = 0x00000001;


    private Padding mPadding;
    private int[] mDivX;
    private int[] mDivY;
    private int mColor = NO_COLOR;

    public NinePatchChunk() {
    }

    public byte[] parser() {
        // The size is four header bytes, three zero ints, four padding ints, every div value and
        // colorSize color ints. With one default range per axis that is 4+12+16+8+8+36 = 84 bytes.
        ByteBuffer ninePatchChunk = ByteBuffer.allocate(4 + 3 * 4 + 4 * 4 + 4 * mDivX.length + 4 * mDivY.length + 4 * colorSize).order(ByteOrder.nativeOrder());
        //wasDeserialized，已被序列化标志
        ninePatchChunk.put((byte) 0x01);
        //mDivX.size
        ninePatchChunk.put((byte) mDivX.length);
        // Like the x count above, this count is one byte, so a length above 255 keeps only its low
        // eight bits.
        ninePatchChunk.put((byte) mDivY.length);
        ninePatchChunk.put((byte) colorSize);
        ninePatchChunk.putInt(0x00000000);
        ninePatchChunk.putInt(0x00000000);

        //Pading
        ninePatchChunk.putInt(mPadding.left);
        ninePatchChunk.putInt(mPadding.rigth);
        ninePatchChunk.putInt(mPadding.top);
        ninePatchChunk.putInt(mPadding.bottom);
        ninePatchChunk.putInt(0x00000000);

        //divx
        for (int divX : mDivX) {
            ninePatchChunk.putInt(divX);
        }
        //divy
        for (int divY : mDivY) {
            ninePatchChunk.putInt(divY);
        }

        //color
        for (int i = 0; i < colorSize; i++)
            ninePatchChunk.putInt(NO_COLOR);
        // The colorSize NO_COLOR entries fill the buffer exactly to the size allocated above.
        return ninePatchChunk.array();
    }

    /**
     * Copies the padding into a new Rect, so changes to that Rect do not reach this chunk.
     */
    public Rect getRectPadding() {
        Rect rect = new Rect();
        rect.left = mPadding.left;
        rect.right = mPadding.rigth;
        rect.bottom = mPadding.bottom;
        rect.top = mPadding.top;
        return rect;
    }

    public static class Padding {
        /**
         * 左
         */
        public int left = 0;
        /**
         * 右
         */
        public int rigth = 0;
        /**
         * 上
         */
        public int top = 0;
        /**
         * 下
         */
        public int bottom = 0;

        public Padding(int left, int rigth, int top, int bottom) {
            this.left = left;
            this.rigth = rigth;
            this.top = top;
            this.bottom = bottom;
        }

        public Padding() {
            this(0, 0, 0, 0);
        }
    }

    public static class Div {
        public int start;
        public int end;

        public Div(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public Div() {
            this(0, 1);
        }
    }

    public static class Builder {
        private Padding padding;
        private Div[] divX;
        private Div[] divY;
        private int color;

        public NinePatchChunk build() {
            NinePatchChunk chunk = new NinePatchChunk();
            // A missing axis gets one default Div and missing padding becomes all zeros. These
            // defaults are stored back into the Builder, so a later build reuses them.
            if (divX == null) {
                divX = new Div[]{new Div()};
            }
            if (divY == null) {
                divY = new Div[]{new Div()};
            }
            if (padding == null) {
                padding = new Padding();
            }
            chunk.mPadding = padding;
            // Each Div becomes two adjacent ints, start then end: Div(10,20) and Div(30,40) give
            // {10, 20, 30, 40}.
            int[] divxs = new int[divX.length << 1];
            for (int i = 0; i < divX.length; i++) {
                divxs[i << 1] = divX[i].start;
                divxs[(i << 1) + 1] = divX[i].end;
            }
            chunk.mDivX = divxs;
            int[] divxsY = new int[divY.length << 1];
            for (int i = 0; i < divY.length; i++) {
                divxsY[i << 1] = divY[i].start;
                divxsY[(i << 1) + 1] = divY[i].end;
            }
            chunk.mDivY = divxsY;
            chunk.mColor = color;
            return chunk;
        }

        /**
         * Replaces any divs set earlier rather than appending to them, and keeps the passed array
         * itself.
         */
        public Builder addDivX(Div... divX) {
            this.divX = divX;
            return this;
        }

        public Builder addDivY(Div... divY) {
            this.divY = divY;
            return this;
        }

        public Builder addPadding(Padding padding) {
            this.padding = padding;
            return this;
        }

        public Builder addColor(int color) {
            this.color = color;
            return this;
        }
    }

}
