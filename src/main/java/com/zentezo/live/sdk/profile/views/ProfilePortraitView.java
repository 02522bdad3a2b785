/*
 * Image view that crops its image to fill its bounds by default, set in the constructor; setBitmap
 * only shows the given bitmap, and this class does no blurring.
 */
package com.zentezo.live.sdk.profile.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The profile page's header background: the user's (blurred) portrait, filling the view.
 */
public class ProfilePortraitView extends AppCompatImageView {

    public ProfilePortraitView(Context context) {
        this(context, null);
    }

    public ProfilePortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
