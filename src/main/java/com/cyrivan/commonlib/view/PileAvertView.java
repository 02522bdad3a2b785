/*
 * Shows up to six image URLs as a horizontal row of small round avatars that overlap.
 * setAvertImages rebuilds the row from scratch on each call, sizes everything in dp and loads each
 * picture with Glide.
 */
package com.cyrivan.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A row of round avatars that overlap each other (the latest participants), at most MAX of them.
 */
public class PileAvertView extends LinearLayout {
    private static final int MAX = 6;

    public PileAvertView(Context context) {
        this(context, null);
    }

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each call removes the old avatars first, so it replaces the row rather than adding to it.
     * Each avatar is 24dp square with a 1dp white ring. Every avatar after the first is pulled 8dp
     * to the left, so each one starts 16dp after the previous; six avatars take 24 + 5 × 16 =
     * 104dp. Items beyond the sixth are ignored.
     */
    public void setAvertImages(List<String> images) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (24 * density);
        int overlap = (int) (8 * density);
        for (int i = 0; i < images.size() && i < MAX; i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setBorderColor(0xFFFFFFFF);
            avatar.setBorderWidth((int) density);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i == 0 ? 0 : -overlap;
            addView(avatar, params);
            Glide.with(getContext()).load(images.get(i)).apply(GlideOptions.userHeadImgOptions()).into(avatar);
        }
    }
}
