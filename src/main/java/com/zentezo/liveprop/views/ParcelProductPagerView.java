/*
 * Shows a list of parcel products as swipeable pages, with a page indicator and an empty-state
 * view. setData splits the products into page lists and creates one LiveParcelContainerView per
 * list, and the inner adapter binds each page to its list when the pager instantiates it.
 * mPageViews and mProductPageList are matched by index between setData, the adapter and the
 * selection methods, so they must stay the same length. Selection state lives in the PropDataCache
 * singleton: the page-change listener re-applies the cached item whenever its page is shown, and
 * onProductSelected works out a product's page and item index for the caller.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zentezo.livebase.common.listeners.ICustomLayout;
import com.zentezo.livebase.common.listeners.IItemView;
import com.zentezo.livebase.common.views.LZViewPager;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.manager.PropDataCache;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.PropSelect;
import com.zentezo.liveprop.utils.LivePropUtil;
import com.zentezo.liveprop.views.adapter.ViewAdapter;
import com.zentezo.liveprop.views.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class ParcelProductPagerView extends RelativeLayout implements ICustomLayout,
                                                                      IItemView<List<LiveParcelProduct>> {

    /**
     * Page size passed to LivePropUtil.splitParcelProducts; each inner list it returns becomes one
     * page.
     */
    private static final int PAGE_SIZE = 8;

    SpringIndicator mIndicator;
    LZViewPager mLZViewPager;
    private List<LiveParcelContainerView> mPageViews;
    private List<List<LiveParcelProduct>> mProductPageList;
    private PagerAdapter mPagerAdapter;
    private String mTitle;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private LinearLayout mEmpty;
    /**
     * Starts true, so touches are reported unconsumed until setData receives a non-empty list;
     * dispatchTouchEvent reads it.
     */
    private Boolean isEmpty = true;

    @Override
    public int getLayoutId() {
        return R.layout.lz_prop_container_parcel_product_pager;
    }

    /**
     * Page views come from the shared mPageViews list. Each time the pager instantiates a page,
     * this override binds it to the product list at the same index, so both lists must match in
     * length and order.
     */
    private class InnerPagerAdapter extends ViewAdapter<LiveParcelContainerView> {

        InnerPagerAdapter(List<LiveParcelContainerView> views) {
            super(views);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LiveParcelContainerView itemView = (LiveParcelContainerView) super.instantiateItem(container, position);
            itemView.setData(position, mProductPageList.get(position));
            return itemView;
        }
    }

    public ParcelProductPagerView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public ParcelProductPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ParcelProductPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ParcelProductPagerView(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation must precede the findViewById calls. The lists are created before the adapter
        // because the adapter keeps a reference to mPageViews, which setData later fills in place.
        inflate(context, getLayoutId(), this);
        mLZViewPager = (LZViewPager) findViewById(R.id.prop_container_product_pager);
        mIndicator = (SpringIndicator) findViewById(R.id.prop_container_product_indicator);
        mEmpty = findViewById(R.id.live_parcel_empty);
        // Being clickable makes this layout consume touches its children leave, except while
        // dispatchTouchEvent reports them unconsumed for an empty list.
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
                // Re-applies the cached selection only when its tab index is the page just shown.
                // For example, a cached selection of page 1, item 3 calls selectProduct(3) on page
                // 1 when page 1 is selected, and does nothing on page 0.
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

    @Override
    public void setData(int index, List<LiveParcelProduct> data) {
        // Null data returns early. The previous pages, the empty view and isEmpty stay as
        // they were; only the indicator is hidden.
        if (data == null) {
            mIndicator.setVisibility(View.INVISIBLE);
            return;
        }
        // Clearing the lists instead of replacing them keeps the adapter bound to the same
        // mPageViews instance.
        if (mProductPageList != null) {
            mProductPageList.clear();
        }
        if (mPageViews != null) {
            mPageViews.clear();
        }
        mProductPageList.addAll(LivePropUtil.splitParcelProducts(data, PAGE_SIZE));
        int size = mProductPageList.size();
        // Page views are created fresh on every call, one per page list, and get their data only
        // when the adapter instantiates them.
        for (int i = 0; i < size; i++) {
            LiveParcelContainerView view = new LiveParcelContainerView(getContext());
            mPageViews.add(view);
        }
        // An empty list still rebuilds the pager with zero pages, then shows the empty view and
        // makes dispatchTouchEvent report touches as unconsumed.
        if (data != null && data.size() > 0) {
            mEmpty.setVisibility(GONE);
            isEmpty = false;
        } else {
            isEmpty = true;
            mEmpty.setVisibility(VISIBLE);
        }
        // Notifying only after both lists are rebuilt lets the pager read the new page count
        // before it returns to the first page.
        mPagerAdapter.notifyDataSetChanged();
        if (mPageViews.size() > 0) {
            mLZViewPager.setCurrentItem(0);
        }
        // The indicator shows only with two or more pages: one page gives INVISIBLE, two give
        // VISIBLE. It is reattached to the pager after each rebuild.
        mIndicator.setVisibility(mPageViews.size() > 1 ? View.VISIBLE : INVISIBLE);
        mIndicator.setViewPager(mLZViewPager);
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String title) {
        mTitle = title;
    }

    /**
     * With a valid pageIndex, the pager jumps there and the page-change listener applies the item
     * from PropDataCache, so position is not used. Otherwise position is applied to the first
     * page; for example, pageIndex 5 with two pages selects that position on page 0. With no pages
     * nothing happens.
     */
    public void selectProduct(final int pageIndex, int position) {
        if (mPageViews != null && mPageViews.size() > 0) {
            if (mPageViews.size() > pageIndex) {
                if (mLZViewPager != null) {
                    // The jump is posted to run later on the UI thread. onPageSelected is called
                    // directly so the cached item is applied even when the pager is already on
                    // that page and reports no change.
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

    /**
     * Scans every page: pages without the product have their selection cleared, and a page that
     * has it yields its page and item index. If several pages match, the last one wins; no match
     * returns null. It does not select the item itself.
     */
    @Nullable
    public PropSelect onProductSelected(LiveParcelProduct product) {
        PropSelect selNewItem = null;
        for (int i = 0; i < mPageViews.size(); i++) {
            int tabIndex = i;
            // A negative index means this page does not hold the product id.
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

    /**
     * super always runs, so children still get the event. While the list is empty the result is
     * false, which tells the parent the gesture was not consumed, so after a down event the rest
     * of that gesture is not sent here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev) && !isEmpty;
    }

    public void setlectFirstItem() {
    }
}
