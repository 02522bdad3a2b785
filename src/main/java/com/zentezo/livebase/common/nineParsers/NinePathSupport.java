/*
 * Hands out one nine-patch parser per TYPE, creating it on first request and caching it in a
 * static map for later calls. create then passes the context and bitmap to that parser.
 */
package com.zentezo.livebase.common.nineParsers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

import com.zentezo.livebase.common.nineParsers.parsers.INinePatchChunkParser;
import com.zentezo.livebase.common.nineParsers.parsers.LiveCommentBubbleNineParser;

import java.util.HashMap;
import java.util.Map;

public class NinePathSupport {
    public enum TYPE {
        COMMENT_BUBBLE
    }

    private static Map<TYPE, INinePatchChunkParser> workers = new HashMap<>();

    public static NinePatchDrawable create(TYPE type, Context context, Bitmap bitmap) {
        INinePatchChunkParser worker = null;
        if (workers != null && workers.containsKey(type)) {
            worker = workers.get(type);
        } else {
            // A type with no case here leaves worker null, so nothing is cached and create returns
            // null.
            switch (type) {
                case COMMENT_BUBBLE:
                    worker = new LiveCommentBubbleNineParser();
            }
            if (worker != null) {
                workers.put(type, worker);
            }
        }
        if (worker != null) {
            return worker.create(context, bitmap);
        }
        return null;
    }

}
