package com.cyrivan.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The compact video item of option rows: VideoPlays, lower.
 */
public class VideoPlays_small extends VideoPlays {

    public VideoPlays_small(Context context) {
        super(context);
    }

    public VideoPlays_small(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int height() {
        return 120;
    }
}
