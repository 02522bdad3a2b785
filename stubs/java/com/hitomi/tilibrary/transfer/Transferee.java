/* Stand-in for Transferee (not served on Maven Central): a full-screen picture viewer. show()
 * opens the configured pictures in a black full-screen dialog, one page each, starting at the
 * configured index; a tap closes it. Pictures load through Glide. */
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class Transferee {
    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /**
     * The recycler view and image id stored by bindRecyclerView are never read here, so the
     * pictures open straight into the dialog, without the thumbnail-to-full-screen transition that
     * Transferee draws from that list.
     */
    public void show() {
        if (config == null || config.sourceImageList.isEmpty() || (dialog != null && dialog.isShowing())) {
            return;
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xff000000);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        root.addView(pager);
        final int count = config.sourceImageList.size();
        if (config.indexIndicator != null) {
            config.indexIndicator.attach(root);
        }
        pager.setOffscreenPageLimit(config.justLoadHitImage ? 1 : Math.max(1, count));
        pager.setAdapter(new Pages());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (config.indexIndicator != null) {
                    config.indexIndicator.onShow(position, count);
                }
            }
        });
        int first = Math.max(0, Math.min(config.nowThumbnailIndex, count - 1));
        pager.setCurrentItem(first, false);
        if (config.indexIndicator != null) {
            config.indexIndicator.onShow(first, count);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return config.sourceImageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> dismiss());
            page.addView(image);
            if (config.progressIndicator != null) {
                config.progressIndicator.attach(page);
            }
            Glide.with(container.getContext()).load(config.sourceImageList.get(position))
                    .into(new CustomViewTarget<ImageView, Drawable>(image) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            getView().setImageDrawable(resource);
                            loaded();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            getView().setImageDrawable(errorDrawable);
                            loaded();
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                            getView().setImageDrawable(placeholder);
                        }

                        private void loaded() {
                            if (config.progressIndicator != null) {
                                config.progressIndicator.onFinish(page);
                            }
                        }
                    });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
