package com.cyrivan.commonlib.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * Video helpers.
 */
public class VideoUtil {

    /** The first frame of a video on the net (or a local path), or null when it can't be read. */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoUrl.startsWith("http")) retriever.setDataSource(videoUrl, new HashMap<String, String>());
            else retriever.setDataSource(videoUrl);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
