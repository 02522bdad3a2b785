/*
 * Shows LivePropProduct items in a four-column grid whose layout manager has scrolling switched
 * off, and tracks one selected product. init inflates the layout, sets this view's own layout
 * params and binds a MultiTypeAdapter to mProductList, which setData refills in place. Taps and
 * selectProduct both end in setSelectedProduct, which moves the selected flag and then posts the
 * product to the select event of the activity-scoped PropViewModel. A tap also posts the product
 * to the save event first. The context must be an AppCompatActivity.
 */
package com.zentezo.liveprop.views;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentezo.livebase.common.listeners.ICustomLayout;
import com.zentezo.livebase.common.listeners.IItemView;
import com.zentezo.livebase.common.views.provider.LiveItemProvider;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.models.beans.LivePropProduct;
import com.zentezo.liveprop.models.beans.PropViewModel;
import com.zentezo.liveprop.views.items.LivePropItemView;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LivePropContainerView extends LinearLayout implements ICustomLayout, IItemView<List<LivePropProduct>> {

    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private List<LivePropProduct> mProductList;
    private LivePropProduct mSelectedProduct;
    private static final int COLUMN = 4;

    public LivePropContainerView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public LivePropContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LivePropContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, getLayoutId(), this);
        mRecyclerView = findViewById(R.id.live_list_view);
        // Replaces this view's layout params with full width, wrapped height and top gravity.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;

        setLayoutParams(lp);

        mProductList = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mProductList);
        mAdapter.register(LivePropProduct.class, new LiveItemProvider<LivePropProduct, LivePropItemView>() {
            @NonNull
            @Override
            protected LivePropItemView getItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new LivePropItemView(parent.getContext());
            }

            @Override
            protected void onItemClick(LivePropItemView view, int position, LivePropProduct item) {
                super.onItemClick(view, position, item);
                view.setSelected(true);

                // A tap posts twice in this order: the item to the save event here, then to the
                // select event inside setSelectedProduct.
                ViewModelProviders.of((AppCompatActivity) LivePropContainerView.this.getContext()).get(PropViewModel.class).getPropSaveEvent().postValue(item);
                LivePropContainerView.this.setSelectedProduct(item);
            }
        });
        // Scrolling is turned off through setScrollEnabled(false), and nested scrolling on the
        // RecyclerView is off as well.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(context, COLUMN);
        layoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // With no item animator, notifyItemChanged rebinds a row in place without the default
        // change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Each cell gets 4dp left, right and top, so neighbouring cells sit 8dp apart while the
        // outer columns keep 4dp.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final int SPACE = ViewUtils.dipToPx(4);
            private final int TOP = ViewUtils.dipToPx(4);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = SPACE;
                outRect.right = SPACE;
                outRect.top = TOP;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lz_prop_list_view;
    }

    /**
     * Copies the items into the shared list and redraws every row; key is not used.
     */
    @Override
    public void setData(int key, List<LivePropProduct> item) {
        mProductList.clear();
        mProductList.addAll(item);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when position is below the list size; unlike a tap, it posts only the select
     * event, through setSelectedProduct, and never the save event.
     */
    public void selectProduct(int position) {
        if (mProductList != null && mProductList.size() > position) {
            mProductList.get(position).isSelected = true;
            mAdapter.notifyDataSetChanged();
            setSelectedProduct(mProductList.get(position));
        }
    }

    /**
     * Linear scan matching productId against the given id; returns the first index, or -1 when
     * none match.
     */
    public int checkProductIndex(long storeId) {
        for (int i = 0; i < mProductList.size(); i++) {
            if (mProductList.get(i).productId == storeId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unflags and rebinds only the flagged rows; mSelectedProduct keeps its value.
     */
    public void clearSelected() {
        if (mProductList != null && mProductList.size() > 0) {
            for (int i = 0; i < mProductList.size(); i++) {
                if (mProductList.get(i).isSelected) {
                    mProductList.get(i).isSelected = false;
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Finds both products by equality. Reselecting the same product at 3 gives equal indices, so
     * its flag is cleared and then set again, and row 3 rebinds twice. When nothing was selected
     * yet or a product is absent, that step is skipped.
     */
    public void setSelectedProduct(LivePropProduct product) {
        int originPosition = mProductList.indexOf(mSelectedProduct);
        int currentPosition = mProductList.indexOf(product);
        if (originPosition != -1) {
            mSelectedProduct.isSelected = false;
            mAdapter.notifyItemChanged(originPosition);
        }
        if (currentPosition != -1) {
            product.isSelected = true;
            mAdapter.notifyItemChanged(currentPosition);
        }
        mSelectedProduct = product;

        Logz.tag("lzLiveProp").d("setSelectedProduct");

        // Runs on every call, even when product is not in the list or was already selected.
        ViewModelProviders.of((AppCompatActivity) getContext()).get(PropViewModel.class).getPropSeclectEvent().postValue(product);
    }
}
