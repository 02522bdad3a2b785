/*
 * Builds a nine-patch layout for comment bubbles from the bitmap's size alone. It stretches one
 * column at two fifths of the width and one row at half the height, and derives the padding from
 * the width and height.
 */
package com.zentezo.livebase.common.nineParsers.parsers;

import android.graphics.Bitmap;

import com.zentezo.livebase.common.nineParsers.NinePatchChunk;
import com.zentezo.livebase.common.nineParsers.NinePathSupport;

public class LiveCommentBubbleNineParser extends INinePatchChunkParser {
    @Override
    NinePatchChunk builderChunk(Bitmap bitmap, NinePatchChunk.Builder builder) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Worked example for a 100x70 bitmap: xStart 40, yStart 35, xEnd 41, yEnd 36, and space
        // 20, which gives padding values 20, 40, 20, 20.
        int xStart = (int) (width*2 / 5.f);
        int yStart = (int) (height / 2.f);
        int xEnd = xStart + 1;
        int yEnd = yStart + 1;
        int space = (int) (height*2 / 7.f);

        NinePatchChunk.Div divX = new NinePatchChunk.Div(xStart,xEnd);
        NinePatchChunk.Div divY = new NinePatchChunk.Div(yStart,yEnd);
        NinePatchChunk.Padding padding = new NinePatchChunk.Padding((int)(width / 5.f),xStart,space,space);
        return builder.addDivX(divX)
                .addDivY(divY)
                .addPadding(padding)
                .build();
    }

    @Override
    public NinePathSupport.TYPE getType() {
        return NinePathSupport.TYPE.COMMENT_BUBBLE;
    }
}
