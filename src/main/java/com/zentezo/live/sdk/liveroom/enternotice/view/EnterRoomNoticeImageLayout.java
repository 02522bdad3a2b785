/*
 * Shows a horizontal row of small badge images, reusing its existing ImageViews and taking new
 * ones from ImageViewCacheUtil. Children left over after a call are handed back to that cache.
 * Each icon is 12dp tall, with a width from its aspect, an 8dp right margin and vertical centring.
 * The layout hides itself when it ends with no children.
 */
package com.zentezo.live.sdk.liveroom.enternotice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.live.sdk.R;
import com.zentezo.livebase.common.utils.ImageViewCacheUtil;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.library.ImageLoaderOptions;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import java.util.List;

/**
 * 进入直播间用户icon image layout
 */
public class EnterRoomNoticeImageLayout extends LinearLayout {
    private static final int imageSize = ViewUtils.dipToPx(12);
    private static final int endSpace = ViewUtils.dipToPx(16);
    
    public EnterRoomNoticeImageLayout(Context context) {
        this(context, null);
    }
    
    public EnterRoomNoticeImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EnterRoomNoticeImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
    
    public void showIcons(List<LiZhiLivereSource.liveShortString> itemIds) {
        // A null or empty list gives 0, so the loop is skipped, every existing child is returned
        // to the cache, and the layout becomes GONE.
        final int iconSize = (itemIds == null || itemIds.isEmpty()) ?
                0 : itemIds.size();
        final int existIconCount = getChildCount();
        int existIconIndex = 0;
        for (int i = 0; i < iconSize; i++) {
            ImageView childImageView;
            // Children are reused in order and made visible again, since an earlier call may have
            // hidden one for an empty url.
            if (existIconIndex < existIconCount) {
                childImageView = (ImageView) getChildAt(existIconIndex);
                childImageView.setVisibility(VISIBLE);
                existIconIndex++;
            } else {
                childImageView = ImageViewCacheUtil.getImageView(getContext());
                addView(childImageView);
            }
            String imgUrl = itemIds.get(i).getOriginContent();
            double antiCrop = itemIds.get(i).getAspect();
            int imgW = imageSize;
            // Written as !(antiCrop > 0) so that zero, negative values and NaN all fall back to
            // 1.0.
            if (!(antiCrop > 0)) {
                antiCrop = 1.0;
            }
            int imgH = imageSize;
            // Width is the height divided by the aspect: with imageSize 36px, an aspect of 0.5
            // gives 72px and an aspect of 2 gives 18px; a very large aspect truncates to 0.
            imgW = (int) (imageSize / antiCrop);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgW, imgH);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = ViewUtils.dipToPx(8);
            childImageView.setLayoutParams(layoutParams);
            try {
                // An icon with an empty url is hidden but stays a child, so it still counts toward
                // the final visibility check.
                if (TextUtils.isNullOrEmpty(imgUrl)) {
                    childImageView.setVisibility(GONE);
                } else if (imgW > 0 && imgH > 0) {
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                            .asBitmap()
                            .dontAnimate()
                            .asBitmap()
                            .override(imgW, imgH)
                            .placeholder(R.color.lz_transparent)
                            .centerCrop()
                            .build();
                    LZImageLoader.getInstance().displayImage(imgUrl, childImageView, options);
                } else {
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                            .asBitmap()
                            .dontAnimate()
                            .asBitmap()
                            .placeholder(R.color.lz_transparent)
                            .centerCrop()
                            .build();
                    LZImageLoader.getInstance().displayImage(imgUrl, childImageView, options);
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        
        // The index stays fixed because each removal shifts the later children down: with 5
        // children and 3 icons, index 3 is removed twice.
        for (int i = existIconIndex; i < existIconCount; i++) {
            ImageView extraIcon = (ImageView) getChildAt(existIconIndex);
            if (extraIcon != null) {
                removeViewAt(existIconIndex);
                ImageViewCacheUtil.addImageView(extraIcon);
            }
        }
        if (getChildCount() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
