/*
 * Shows one paged product list for a single special as a two-column staggered grid, with load-more
 * at the bottom. The special's id arrives through the arguments set in newInstance, is read in
 * onCreate, and is handed to ProductListPresent before the first refresh and before each
 * load-more. The presenter answers through the paging callbacks: a refresh replaces the results
 * list and shows or hides the empty view, and a load-more appends to the list and closes the
 * footer. Tapping a product opens ProductDetailActivity with that row's uuid.
 */
package com.example.mall_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.mall_module.ProductDetailActivity;
import com.example.mall_module.R;
import com.example.mall_module.adapter.ProductAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.ProductListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ProductListPresent;

import java.util.ArrayList;
import java.util.List;

public class MallHomeFragment extends NetFragment implements View.OnClickListener, OnLoadMoreListener, ProductAdapter.onClick, ProductListLeader {
    private View rootView;
    /**
     * Argument key used both by newInstance to store the id and by onCreate to read it back.
     */
    private static final String UUID = "uuId";
    private RecyclerView recyclerView;
    private ProductAdapter productAdapter;
    private StaggeredGridLayoutManager layoutManager;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout llEmpty;
    private String uuId;
    private ProductListPresent productListPresent;

    public static MallHomeFragment newInstance(String uuId) {
        Bundle bundle = new Bundle();
        MallHomeFragment fragment = new MallHomeFragment();
        bundle.putString(UUID, uuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments uuId stays null and is passed to the presenter as null.
        if (getArguments() != null) {
            uuId = getArguments().getString(UUID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike MallFragment, the view and presenter are rebuilt on every call, so the first page
        // is requested again each time the view is recreated.
        rootView = inflater.inflate(R.layout.mall_home_fragment, container, false);

        productListPresent = new ProductListPresent(getWorkerManager(), this);

        initView();
        initData();

        return rootView;
    }


    /**
     * The list handed to the adapter. The callbacks change it in place and then notify the adapter
     * rather than replacing the list.
     */
    private List<ProductRowBean> results = new ArrayList<>();

    private void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = rootView.findViewById(R.id.rvContent);
        llEmpty = rootView.findViewById(R.id.mall_home_empty);

    }

    private void initData() {
        smartRefreshLayout.setOnLoadMoreListener(this);
        //禁止下拉
        smartRefreshLayout.setEnableRefresh(false);

        // The id is set before the first refresh so the presenter requests this special's
        // products.
        productListPresent.setSpecialId(uuId);
        productListPresent.refresh();
        productAdapter = new ProductAdapter(context, results);
        productAdapter.setOnClick(this);
        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(productAdapter);
        // Runs on scroll-state changes rather than on every scroll offset, so items are rearranged
        // only when scrolling starts or stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();// invalidateSpanAssignments:强制LayoutManager重新安排子item的显示顺序
            }
        });


    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The id is set again before each page request.
        productListPresent.setSpecialId(uuId);

        productListPresent.loadMore();

    }

    @Override
    public void refreshSuccessPagingList(List<ProductRowBean> list, boolean isNoMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // Only isEmpty decides the empty view; isNoMoreData is not used after a refresh.
        if (isEmpty) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }

        // A refresh replaces every row and redraws the whole list.
        results.clear();
        results.addAll(list);

        Log.i("aaa", "几条数据===" + results.size());


        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<ProductRowBean> list, boolean isNoMoreData, boolean isEmpty) {
        // Finishing with no more data stops the footer from asking for further pages.
        if (isNoMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // With 20 rows already shown and 10 new ones, positions 20–29 are reported as inserted, so
        // the existing rows are not rebound.
        int start = results.size();
        results.addAll(list);
        Log.i("aaa", "加载数据===" + results.size());

        productAdapter.notifyItemRangeInserted(start, list.size());
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Passing false marks the load as failed and leaves results unchanged.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void onProductClick(int position) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // The clicked position indexes results directly, so it relies on the adapter showing
        // results in the same order.
        intent.putExtra("uuid", results.get(position).getUuid());
        startActivity(intent);

    }
}
