package com.cyrivan.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The compact audio item of option rows: MediaPlays with less padding.
 */
public class MediaPlays_small extends MediaPlays {

    public MediaPlays_small(Context context) {
        super(context);
    }

    public MediaPlays_small(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int padding() {
        return 4;
    }
}
