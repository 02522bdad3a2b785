/*
 * An image view that keeps the picture's proportions: adjustViewBounds lets its height follow the
 * drawable's aspect ratio, and setImageViewBg loads a URL into it with Glide and the shared cover
 * options.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.util.GlideOptions;

/**
 * A picture of a quiz question: full width, height from the picture's own proportions.
 */
public class AImageView extends AppCompatImageView {

    public AImageView(Context context) {
        this(context, null);
    }

    public AImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageViewBg(String url) {
        Glide.with(getContext()).load(url).apply(GlideOptions.campaignsCoverOptions()).into(this);
    }
}
