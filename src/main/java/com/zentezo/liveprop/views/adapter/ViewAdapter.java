/*
 * Pager adapter over a fixed list of ready-made views. Each page is the list entry itself: it is
 * added to the pager when instantiated and removed when destroyed. Only the two product pager view
 * types supply titles.
 */
package com.zentezo.liveprop.views.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zentezo.liveprop.views.ParcelProductPagerView;
import com.zentezo.liveprop.views.PropProductPagerView;

import java.util.List;

/**
 * @category 互动道具
 */

public class ViewAdapter<T extends View> extends PagerAdapter {

    private List<T> viewList;

    public ViewAdapter(List<T> viewList) {
        this.viewList = viewList;
    }


    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity. The view must not already have a parent, or addView throws.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any other view type gets an empty title.
        T view = viewList.get(position);
        String title = "";
        if (view instanceof PropProductPagerView) {
            title = ((PropProductPagerView) view).getmTitle();

        } else if (view instanceof ParcelProductPagerView) {
            title = ((ParcelProductPagerView) view).getmTitle();
        }
        return title;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
