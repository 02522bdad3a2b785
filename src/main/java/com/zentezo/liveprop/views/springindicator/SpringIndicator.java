package com.zentezo.liveprop.views.springindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page indicator of the prop and parcel pagers: the spring indicator under the name their
 * layouts use.
 */
public class SpringIndicator extends LZSpringIndicator {

    public SpringIndicator(Context context) {
        super(context);
    }

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
