/*
 * Shows a horizontal row of small icons, one per LiveShortString entry, each 12 dp tall with its
 * width scaled by the entry's aspect ratio. renderUserInfo clears the row, takes ImageViews from
 * ImageViewCacheUtil and sizes them. It then hands each URL to addUrlToChild, which loads it
 * through LZImageLoader or hides the view when the URL is empty. The layout hides itself when it
 * ends up with no children.
 */
package com.zentezo.livebase.common.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.models.bean.LiveShortString;
import com.zentezo.livebase.common.utils.ImageViewCacheUtil;
import com.dorvinia.cylavik.library.ImageLoaderOptions;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import java.util.List;

public class LiveUserIconLayout extends LinearLayout {
    private static final int SIZE_12_DP = ViewUtils.dipToPx(12.0F);
    private static final int SIZE_16_DP = ViewUtils.dipToPx(16.0F);

    public LiveUserIconLayout(Context context) {
        this(context, null);
    }

    public LiveUserIconLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveUserIconLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void renderUserInfo(List<LiveShortString> list) {
        // A null or empty list returns before removeAllViews, so previously shown icons and the
        // current visibility stay as they were.
        if (list == null || list.size() <= 0) {
            return;
        }
        removeAllViews();
        int len = 0;
        int realSize = getChildCount();
        for (LiveShortString buffer : list) {
            double aspect = 1.0;
            ImageView childView;
            if (len < realSize) {
                childView = (ImageView) getChildAt(len);
                childView.setVisibility(VISIBLE);
                len++;
            } else {
                childView = ImageViewCacheUtil.getImageView(getContext());
                addView(childView);
            }
            // Clearing the bitmap and background stops a pooled view from showing its previous
            // image while the new one loads.
            childView.setImageBitmap(null);
            childView.setBackgroundResource(0);
            {
                // A zero or negative aspect keeps the default of 1.0.
                if (buffer.aspect > 0) {
                    aspect = buffer.aspect;
                }
                // The width in dp is 12 divided by aspect, truncated to an int before conversion.
                // Aspect 0.5 gives 24 dp, aspect 1 gives 12 dp, aspect 5 gives 2 dp, and any
                // aspect above 12 gives 0.
                int width = ViewUtils.dipToPx((int) (12.0 / aspect));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, SIZE_12_DP);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;  // 垂直居中
                layoutParams.rightMargin = ViewUtils.dipToPx(getContext(), 4.0F);

                childView.setLayoutParams(layoutParams);

                addUrlToChild(childView, buffer.originContent, width, SIZE_12_DP);
            }
        }
        for (int i = len; i < realSize; i++) { // 移除多余的图片
            ImageView view = (ImageView) getChildAt(len);
            removeViewAt(len);
            // Views taken out of the row are returned to ImageViewCacheUtil for reuse.
            ImageViewCacheUtil.addImageView(view);
        }
        // Children hidden for an empty URL still count here, so the row stays visible whenever the
        // list had entries.
        if (getChildCount() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * When both dimensions are positive, the image is decoded at exactly that size and
     * center-cropped; otherwise it loads without a size override. Any exception is caught and
     * logged, so one bad entry does not stop the rest of the row from rendering.
     */
    private void addUrlToChild(ImageView imageView, String url, int width, int height) {
        try {
            if (TextUtils.isNullOrEmpty(url)) {
                // GONE rather than INVISIBLE, so an icon without a URL and its margin take no
                // space in the row.
                imageView.setVisibility(GONE);
                return;
            }
            if (width > 0 && height > 0) {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder().asBitmap()
                        .dontAnimate().asBitmap().override(width, height)
                        .placeholder(R.color.lz_transparent).centerCrop()
                        .build();
                LZImageLoader.getInstance().displayImage(url, imageView, options);
            } else {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder().asBitmap()
                        .dontAnimate().asBitmap().placeholder(R.color.lz_transparent).centerCrop()
                        .build();
                LZImageLoader.getInstance().displayImage(url, imageView, options);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
