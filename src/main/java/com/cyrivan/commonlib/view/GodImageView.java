package com.cyrivan.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.util.GlideOptions;

/**
 * A full-width picture of a detail page whose height is width × scale (height / width of the
 * picture); with scale 0 the picture's own proportions are kept.
 */
public class GodImageView extends AppCompatImageView {

    public GodImageView(Context context) {
        this(context, null);
    }

    public GodImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        setAdjustViewBounds(true);
    }

    public void setImageViewBg(Activity activity, String url, float scale) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = scale > 0 ? (int) (width * scale) : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        Glide.with(activity).load(url).apply(GlideOptions.campaignsCoverOptions()).into(this);
    }
}
