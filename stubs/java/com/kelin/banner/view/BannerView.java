/* Stand-in for kelinZhou's BannerView (not served on Maven Central; BannerEntry is in the app's
 * tree): an endless ViewPager whose pages are made by BannerEntry.onCreateView; a click on a page
 * reports its entry and index, and the neighbouring pages can peek in at the sides. */
package com.kelin.banner.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kelin.banner.BannerEntry;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends ViewPager {
    /** How many times the entries repeat, so the pages seem endless either way. */
    private static final int ROUNDS = 1000;

    public interface OnPageClickListener {
        void onPageClick(BannerEntry entry, int index);
    }

    private final List<BannerEntry> entries = new ArrayList<>();
    private OnPageClickListener onPageClickListener;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    public void setEntries(List<? extends BannerEntry> newEntries) {
        entries.clear();
        if (newEntries != null) {
            entries.addAll(newEntries);
        }
        setAdapter(new Pages());
    }

    /** Shows the entry with this index in the middle of the endless range. */
    public void selectCenterPage(int index) {
        int size = entries.size();
        if (size == 0) {
            return;
        }
        int center = size > 1 ? size * (ROUNDS / 2) : 0;
        setCurrentItem(center + Math.floorMod(index, size), false);
    }

    /** Lets the neighbouring pages show showWidth dp at each side. */
    public void setShowLeftAndRightPage(int showWidth) {
        int px = (int) (showWidth * getResources().getDisplayMetrics().density + 0.5f);
        setClipToPadding(false);
        setPadding(px, getPaddingTop(), px, getPaddingBottom());
    }

    public void setShowLeftAndRightPage(int showWidth, boolean reverseDrawingOrder, PageTransformer transformer) {
        setShowLeftAndRightPage(showWidth);
        setPageTransformer(reverseDrawingOrder, transformer);
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return entries.size() > 1 ? entries.size() * ROUNDS : entries.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = position % entries.size();
            final BannerEntry entry = entries.get(index);
            View page = entry.onCreateView(container);
            page.setOnClickListener(v -> {
                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick(entry, index);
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
