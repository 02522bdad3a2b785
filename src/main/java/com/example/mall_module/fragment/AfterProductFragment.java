/*
 * Shows a pull-to-refresh, paged list of product rows and opens a detail screen for a tapped row.
 * onCreateView builds an AfterProductPresent with this fragment as its callback, then wires the
 * refresh layout and the adapter. Swipe gestures call the presenter's refresh or loadMore, and
 * results come back through the four paging callbacks. The results list is the same instance the
 * adapter was given, so every callback changes it in place and then notifies the adapter.
 */
package com.example.mall_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mall_module.AfteredActivity;
import com.example.mall_module.R;
import com.example.mall_module.adapter.AfterProductAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.AfterProductListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AfterProductPresent;

import java.util.ArrayList;
import java.util.List;

public class AfterProductFragment extends NetFragment implements OnRefreshLoadMoreListener, AfterProductAdapter.DetailInterface, AfterProductListLeader {

    private View rootView;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvCustom;
    private AfterProductAdapter productAdapter;
    /**
     * Same list instance handed to the adapter in initData and read by onProductDetailClick, so
     * positions in the list and rows on screen line up.
     */
    private List<AfterProductRowBean> results = new ArrayList<>();

    private AfterProductPresent afterProductPresent;

    public static AfterProductFragment newInstance() {
        Bundle args = new Bundle();
        AfterProductFragment fragment = new AfterProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_fragment, container, false);
        // The presenter must exist before initData, because autoRefresh there can lead to
        // onRefresh, which calls it.
        afterProductPresent = new AfterProductPresent(getWorkerManager(), this);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        rvCustom = rootView.findViewById(R.id.rvContent);
    }

    private void initData() {
        // The listener is registered before autoRefresh so that the automatic refresh reaches
        // onRefresh.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();
        productAdapter = new AfterProductAdapter(context,results);
        productAdapter.setDetailInterface(this);
        rvCustom.setLayoutManager(new LinearLayoutManager(context));
        rvCustom.setAdapter(productAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        afterProductPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        afterProductPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<AfterProductRowBean> list, boolean wasLastPage, boolean dataListIsEmpty) {
        smartRefreshLayout.finishRefresh();
        if (wasLastPage) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        results.clear();
        results.addAll(list);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<AfterProductRowBean> list, boolean wasLastPage, boolean dataListIsEmpty) {
        if (wasLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // New items are appended after the existing ones
        int curSize = results.size();
        results.addAll(list);
        productAdapter.notifyItemRangeInserted(curSize, list.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onProductDetailClick(final int postion) {
        Intent intent = new Intent(getContext(), AfteredActivity.class);
        intent.putExtra("uuid", results.get(postion).getUuid());
        startActivity(intent);
    }


}
