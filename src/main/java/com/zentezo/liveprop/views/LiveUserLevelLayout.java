/*
 * Shows a user's level icons in one horizontal row, one image per entry in the user's icon list,
 * each loaded from the entry's URL. renderViewByLiveUserInfo sizes each image from the entry's
 * aspect value and hands loading to addUrlToChild. Image views come from, and are returned to,
 * ImageViewCacheUtil. The row hides itself when it ends up with no children.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.livebase.common.models.bean.LiveUser;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.utils.DisplayUtil;
import com.zentezo.liveprop.utils.ImageViewCacheUtil;
import com.dorvinia.cylavik.library.ImageLoaderOptions;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

/**
 * 用户等级图标的横向列表
 */
public class LiveUserLevelLayout extends LinearLayout {

    public LiveUserLevelLayout(Context context) {
        this(context, null);
    }

    public LiveUserLevelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveUserLevelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These sizes are static, so each construction recomputes them for every instance.
        SIZE_12_DP = DisplayUtil.dip2px(getContext(), 12);
        SIZE_16_DP = DisplayUtil.dip2px(getContext(), 16);
        setOrientation(HORIZONTAL);
    }

    private static int SIZE_16_DP;
    private static int SIZE_12_DP;

    /**
     * 根据用户的图标列表渲染等级图标
     */
    public void renderViewByLiveUserInfo(LiveUser liveUserInfo) {
        removeAllViews();
        int childCount = getChildCount();
        int childIndex = 0;
        // A null user or icon list runs the loop zero times and leaves the row hidden.
        for (int i = 0; liveUserInfo != null && liveUserInfo.iconIds != null && i < liveUserInfo.iconIds.size(); i++) {
            ImageView imageview;
            if (childIndex < childCount) {
                imageview = ((ImageView) getChildAt(childIndex++));
                imageview.setVisibility(VISIBLE);
            } else {
                // New image views are taken from the shared cache rather than created here.
                imageview = ImageViewCacheUtil.getImageView(getContext());
                addView(imageview);
            }
            // Clears the previous bitmap and background, so a reused view shows nothing until its
            // new image loads.
            imageview.setImageBitmap(null);
            imageview.setBackgroundResource(0);
            double aspect = liveUserInfo.iconIds.get(i).aspect;
           // Height is fixed at 12dp and width is 12dp divided by aspect. Aspect 0.5 gives 24dp
           // wide, and an aspect of 0 or below counts as 1, giving a 12dp square.
           int width = DisplayUtil.dip2px(getContext(), (float) (12.0 / (aspect > 0 ? aspect : 1)));
            int height = SIZE_12_DP;
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 4f);
            imageview.setLayoutParams(layoutParams);
            addUrlToChild(imageview, liveUserInfo.iconIds.get(i).originContent, width, height);
        }

        // Children beyond those reused are removed at the same index and returned to the cache.
        for (int i = childIndex; i < childCount; i++) {
            ImageView imageview = (ImageView) getChildAt(childIndex);
            removeViewAt(childIndex);
            ImageViewCacheUtil.addImageView(imageview);
        }
        if (getChildCount() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void addUrlToChild(ImageView iconView, String icon, int width, int height) {
        try {
            // An empty or null URL hides only this icon; it stays in the row as a child.
            if (TextUtils.isNullOrEmpty(icon)) {
                iconView.setVisibility(GONE);
                return;
            } else {
                // With positive sizes the loader fetches at exactly width by height; otherwise it
                // uses its default size.
                if (width > 0 && height > 0) {
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                            .asBitmap()
                            .dontAnimate()
                            .asBitmap()
                            .override(width, height)
                            .placeholder(R.color.lz_transparent)
                            .centerCrop()
                            .build();
                    LZImageLoader.getInstance().displayImage(icon, iconView, options);
                } else {
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                            .asBitmap()
                            .dontAnimate()
                            .asBitmap()
                            .placeholder(R.color.lz_transparent)
                            .centerCrop()
                            .build();
                    LZImageLoader.getInstance().displayImage(icon, iconView, options);
                }

            }
        } catch (Exception e) {
            Ln.e(e);
        }

    }
}
