/*
 * Shows prop products as swipeable pages with a page indicator, built like ParcelProductPagerView
 * but without an empty view or touch blocking. setData splits the products into page lists and
 * creates one LivePropContainerView per list, and the inner adapter binds each page to the list at
 * the same index when it is instantiated. Selection runs through the PropDataCache singleton: the
 * page-change listener re-applies the cached item when its page is shown, and onProductSelected
 * finds a product's page and item index. The view also holds a guide info object and a title for
 * callers, which this class does not read.
 */
package com.zentezo.liveprop.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentezo.livebase.common.listeners.ICustomLayout;
import com.zentezo.livebase.common.listeners.IItemView;
import com.zentezo.livebase.common.views.LZViewPager;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.manager.PropDataCache;
import com.zentezo.liveprop.models.beans.LiveGuideInfo;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.zentezo.liveprop.models.beans.PropSelect;
import com.zentezo.liveprop.utils.LivePropUtil;
import com.zentezo.liveprop.views.adapter.ViewAdapter;
import com.zentezo.liveprop.views.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class PropProductPagerView extends RelativeLayout implements ICustomLayout, IItemView<List<LivePropProduct>> {

    /**
     * Public, so other code can use the same page size; it is passed to
     * LivePropUtil.splitProducts.
     */
    public static final int PAGE_SIZE = 8;
    SpringIndicator mIndicator;
    LZViewPager mLZViewPager;
    private List<LivePropContainerView> mPageViews;
    private List<List<LivePropProduct>> mProductPageList;
    private PagerAdapter mPagerAdapter;
    private LiveGuideInfo mGuide;
    private String mTitle;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private static final String TAG = "PropProductPagerView";

    @Override
    public int getLayoutId() {
        return R.layout.lz_prop_container_product_pager;
    }

    /**
     * Binds each instantiated page to the entry of mProductPageList at the same position, so that
     * list and mPageViews must stay in step, as setData keeps them.
     */
    private class InnerPagerAdapter extends ViewAdapter<LivePropContainerView> {

        InnerPagerAdapter(List<LivePropContainerView> views) {
            super(views);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LivePropContainerView itemView = (LivePropContainerView) super.instantiateItem(container, position);
            itemView.setData(position, mProductPageList.get(position));
            return itemView;
        }
    }

    public PropProductPagerView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public PropProductPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PropProductPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PropProductPagerView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation must come before the lookups. The adapter keeps the mPageViews reference, so
        // the lists are filled in place later.
        inflate(context, getLayoutId(), this);
        mLZViewPager = (LZViewPager) findViewById(R.id.prop_container_product_pager);
        mIndicator = (SpringIndicator) findViewById(R.id.prop_container_product_indicator);
        setClickable(true);
        setFocusable(true);
        mPageViews = new ArrayList<>();
        mProductPageList = new ArrayList<>();
        mPagerAdapter = new InnerPagerAdapter(mPageViews);
        mLZViewPager.setAdapter(mPagerAdapter);
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Applies the cached selection only when its tab index is the page now shown. For
                // example, a selection of page 2, item 0 calls selectProduct(0) on page 2 when
                // page 2 is selected.
                PropSelect propSelect = PropDataCache.getInstance().getPropSelect();
                if (propSelect != null && propSelect.itemTabIndex == position) {
                    mPageViews.get(propSelect.itemTabIndex).selectProduct(propSelect.itemIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mLZViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * A valid pageIndex moves the pager and lets the listener take the item from PropDataCache,
     * leaving position unused. A pageIndex past the last page applies position to page 0. With no
     * pages nothing happens.
     */
    public void selectProduct(final int pageIndex, int position) {
        if (mPageViews != null && mPageViews.size() > 0) {
            if (mPageViews.size() > pageIndex) {
                if (mLZViewPager != null) {
                    // The jump is posted to the UI thread. onPageSelected is called directly so
                    // the cached item is applied even if the pager is already on that page and
                    // reports no change.
                    mLZViewPager.post(() -> {
                        mLZViewPager.setCurrentItem(pageIndex, false);
                        mOnPageChangeListener.onPageSelected(pageIndex);
                    });
                }
            } else {
                mPageViews.get(0).selectProduct(position);
            }
        }
    }

    public void setGuideInfo(LiveGuideInfo liveGuideInfo) {
        mGuide = liveGuideInfo;
    }

    public LiveGuideInfo getGuideInfo() {
        return mGuide;
    }

    @Override
    public void setData(int index, List<LivePropProduct> data) {
        // The lists are cleared rather than replaced, so the adapter keeps seeing the same
        // instances.
        if (mProductPageList != null) {
            mProductPageList.clear();
        }
        if (mPageViews != null) {
            mPageViews.clear();
        }
        // Null or empty data leaves zero pages: the pager is emptied, the current item is not set
        // and the indicator is hidden.
        if (data != null && data.size() > 0) {
            mProductPageList.addAll(LivePropUtil.splitProducts(data, PAGE_SIZE));
        }
        int size = mProductPageList.size();
        for (int i = 0; i < size; i++) {
            LivePropContainerView view = new LivePropContainerView(getContext());
            mPageViews.add(view);
        }
        // Notifying after both lists are rebuilt lets the pager read the new page count before it
        // is reset to the first page.
        mPagerAdapter.notifyDataSetChanged();
        if (mPageViews.size() > 0) {
            mLZViewPager.setCurrentItem(0);
        }
        // The indicator shows only for two or more pages; one page gives INVISIBLE.
        mIndicator.setVisibility(mPageViews.size() > 1 ? VISIBLE : INVISIBLE);
        mIndicator.setViewPager(mLZViewPager);
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        mTitle = title;
    }

    /**
     * Clears the selection on every page that lacks the product and returns the page and item
     * index where it was found. The last matching page wins, and no match gives null. It does not
     * select the item itself.
     */
    @Nullable
    public PropSelect onProductSelected(LivePropProduct product) {
        PropSelect selNewItem = null;
        for (int i = 0; i < mPageViews.size(); i++) {
            int tabIndex = i;
            int itemIndex = mPageViews.get(i).checkProductIndex(product.productId);
            if (itemIndex < 0) {
                mPageViews.get(i).clearSelected();
            } else {
                selNewItem = new PropSelect();
                selNewItem.itemTabIndex = tabIndex;
                selNewItem.itemIndex = itemIndex;
            }
        }
        return selNewItem;
    }
}
