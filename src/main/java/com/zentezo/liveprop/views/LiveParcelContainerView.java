/*
 * Shows LivePropParcel-style items, here LiveParcelProduct, in a four-column grid and tracks one
 * selected product. init inflates the layout and binds a MultiTypeAdapter to mProductList, which
 * setData refills in place. A tap or selectProduct goes through setSelectedProduct, which moves
 * the selected flag from the old product to the new one, and then publishes the product through
 * the activity-scoped PropViewModel. The context must be an AppCompatActivity for those casts to
 * succeed.
 */
package com.zentezo.liveprop.views;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentezo.livebase.common.listeners.ICustomLayout;
import com.zentezo.livebase.common.listeners.IItemView;
import com.zentezo.livebase.common.views.provider.LiveItemProvider;
import com.zentezo.liveprop.R;
import com.zentezo.liveprop.models.beans.LiveParcelProduct;
import com.zentezo.liveprop.models.beans.PropViewModel;
import com.zentezo.liveprop.views.items.LiveParcelItemView;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LiveParcelContainerView extends LinearLayout implements ICustomLayout, IItemView<List<LiveParcelProduct>> {

    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    /**
     * Shared with mAdapter and only ever cleared and refilled, never reassigned, so the adapter
     * always reads the current items.
     */
    private List<LiveParcelProduct> mProductList;
    private static final int COLUMN = 4;
    private LiveParcelProduct mSelectedProduct;

    public LiveParcelContainerView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public LiveParcelContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LiveParcelContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LiveParcelContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation must come first because the RecyclerView found next lives in the inflated
        // layout.
        inflate(context, getLayoutId(), this);
        mRecyclerView = findViewById(R.id.live_list_view);
        mProductList = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(mProductList);
        mAdapter.register(LiveParcelProduct.class, new LiveItemProvider<LiveParcelProduct, LiveParcelItemView>() {
            @NonNull
            @Override
            protected LiveParcelItemView getItemView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new LiveParcelItemView(parent.getContext());
            }

            @Override
            protected void onItemClick(LiveParcelItemView view, int position, LiveParcelProduct item) {
                super.onItemClick(view, position, item);
                // The tapped view is marked at once, while setSelectedProduct updates the product
                // flags and rebinds the old and new rows.
                view.setSelected(true);
                LiveParcelContainerView.this.setSelectedProduct(item);

                // The ViewModel is scoped to the hosting activity, so every component of that
                // activity reads the same selection.
                ViewModelProviders.of((AppCompatActivity) LiveParcelContainerView.this.getContext()).get(PropViewModel.class).getparcelSeclectEvent().postValue(item);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMN));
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
    public void setData(int key, List<LiveParcelProduct> item) {
        mProductList.clear();
        mProductList.addAll(item);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when position is below the list size, then does what a tap does: flag, redraw,
     * setSelectedProduct and publish.
     */
    public void selectProduct(int position) {
        if (mProductList != null && mProductList.size() > position) {
            mProductList.get(position).isSelected = true;
            mAdapter.notifyDataSetChanged();
            setSelectedProduct(mProductList.get(position));

            ViewModelProviders.of((AppCompatActivity) getContext()).get(PropViewModel.class).getparcelSeclectEvent().postValue(mProductList.get(position));
        }
    }

    /**
     * Finds both products by equality; for example, with A selected at 0 and B passed at 2, A's
     * flag clears and row 0 rebinds, then B is flagged and row 2 rebinds. When nothing was
     * selected yet or a product is absent, that step is skipped, but product is still stored.
     */
    public void setSelectedProduct(LiveParcelProduct product) {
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
}
