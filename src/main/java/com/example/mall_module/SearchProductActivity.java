/*
 * Searches products by keyword and shows the results in a two-column grid that pages on
 * pull-to-refresh and load-more. Pressing the keyboard's search action stores the keyword in the
 * presenter and calls autoRefresh. That triggers onRefresh, which asks the presenter to reload.
 * The presenter answers through the four paging callbacks, which replace or append rows in the
 * results list shared with ProductAdapter. A sort popup changes the presenter's order type and
 * reloads. Tapping a product opens ProductDetailActivity with its uuid.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.mall_module.adapter.ProductAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.ProductListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.SearchProductListPresent;
import com.cyrivan.commonlib.view.ShowPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SearchProductActivity extends NetActivity
        implements View.OnClickListener, OnRefreshLoadMoreListener, ProductListLeader,
        TextView.OnEditorActionListener, ProductAdapter.onClick {

  private SmartRefreshLayout smartRefreshLayout;
  private TextView tvEmpty, tvComPrehensive, tvAscending, tvDescending, tvSales, tvTime, tvSortType;
  private RelativeLayout rlSort;
  private ImageView imgLift, imgJiao;
  /**
   * The adapter holds this same list, so it must be changed in place and followed by a notify
   * call. Assigning a new list here would detach the grid from the data.
   */
  private List<ProductRowBean> results = new ArrayList<>();
  private ProductAdapter adapter;
  private String keyword;
  private PageLayout pageLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_product);
    // The presenter exists before initView and initData register the listeners that call it.
    productListPresent = new SearchProductListPresent(getWorkerManager(), this);
    // Starts with order type 1, the same value the comprehensive-sort option sets.
    productListPresent.setOrderType(1);
    initView();
    initData();
  }

  private void initView() {
    rlSort = (RelativeLayout) findViewById(R.id.rl_sort);
    tvSortType = (TextView) findViewById(R.id.search_sort_type);
    imgLift = (ImageView) findViewById(R.id.sort_sheng);
    imgJiao = (ImageView) findViewById(R.id.sort_right);
    tvEmpty = (TextView) findViewById(R.id.search_product_empty);
    (findViewById(R.id.search_ll_sort_type)).setOnClickListener(this);
    (findViewById(R.id.tvCancel)).setOnClickListener(this);
    etSearchCommunity = (EditText) findViewById(R.id.etSearchProduct);
    smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvContent);
    adapter = new ProductAdapter(this, results);
    adapter.setOnClick(this);
    // Two columns per row.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    recyclerView.setAdapter(adapter);
  }

  private void initData() {
    etSearchCommunity.setOnEditorActionListener(this);
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
  }

  /**
   * Handles the cancel button, the sort opener and the five popup options. showOrderPopup
   * registers the options' click listeners back to this method.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tvCancel) {
      hideSoftKeyboard();
      finish();
    } else if (v.getId() == R.id.search_ll_sort_type) {
      // The current sort label is passed as orderStr; showOrderPopup highlights only the option
      // whose label equals it.
      showOrderPopup(tvSortType.getText().toString());
    } else if (v.getId() == R.id.order_zh) {
      // Each sort option applies only when the search box has text; otherwise it shows a toast.
      // The popup is dismissed either way. Order types: 1 comprehensive, 3 price ascending, 4
      // price descending, 2 sales, 5 listing time.
      if (!TextUtils.isEmpty(etSearchCommunity.getText().toString())) {
        tvSortType.setText("综合排序");
        productListPresent.setOrderType(1);
        productListPresent.refresh();
        imgLift.setBackgroundResource(R.mipmap.product_jiang);
        // searchStr is the text captured at the last search action, not necessarily the current
        // box text.
        productListPresent.setTitle(searchStr);
      } else {
        ToastUtils.showShort("请输入搜索内容");
      }
      ShowPopupWindow.dismissPopWindow();
    } else if (v.getId() == R.id.order_ascending) {
      if (!TextUtils.isEmpty(etSearchCommunity.getText().toString())) {
        tvSortType.setText("价格升序");
        productListPresent.setOrderType(3);
        productListPresent.refresh();
        // Only the ascending option switches the arrow to the up icon; the others use the down
        // icon.
        imgLift.setBackgroundResource(R.mipmap.product_sheng);
      } else {
        ToastUtils.showShort("请输入搜索内容");
      }
      ShowPopupWindow.dismissPopWindow();
    } else if (v.getId() == R.id.order_descending) {
      if (!TextUtils.isEmpty(etSearchCommunity.getText().toString())) {
        tvSortType.setText("价格降序");
        productListPresent.setOrderType(4);
        productListPresent.refresh();
        imgLift.setBackgroundResource(R.mipmap.product_jiang);
      } else {
        ToastUtils.showShort("请输入搜索内容");
      }
      ShowPopupWindow.dismissPopWindow();
    } else if (v.getId() == R.id.order_sales) {
      if (!TextUtils.isEmpty(etSearchCommunity.getText().toString())) {
        tvSortType.setText("销量排序");
        productListPresent.setOrderType(2);
        productListPresent.refresh();
        imgLift.setBackgroundResource(R.mipmap.product_jiang);
      } else {
        ToastUtils.showShort("请输入搜索内容");
      }
      ShowPopupWindow.dismissPopWindow();
    } else if (v.getId() == R.id.order_time) {
      if (!TextUtils.isEmpty(etSearchCommunity.getText().toString())) {
        tvSortType.setText("上架时间排序");
        productListPresent.setOrderType(5);
        productListPresent.refresh();
        imgLift.setBackgroundResource(R.mipmap.product_jiang);
      } else {
        ToastUtils.showShort("请输入搜索内容");
      }
      ShowPopupWindow.dismissPopWindow();
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    productListPresent.loadMore();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // With an empty box, finishRefresh stops the spinner that autoRefresh or a pull started, since
    // no presenter callback will end it.
    if (etSearchCommunity.getText().toString().equals("")) {
      ToastUtils.showShort("请输入搜索内容");
      smartRefreshLayout.finishRefresh();
    } else {
      productListPresent.refresh();
    }
  }

  /**
   * Inflates the sort options and shows them at full screen size, anchored to rlSort. It
   * highlights the option whose label equals orderStr, first match first, and points each option's
   * clicks to onClick. The five option fields are reassigned every time the popup opens.
   */
  private void showOrderPopup(String orderStr) {
    View popupContentView = LayoutInflater.from(this).inflate(R.layout.xy_order_popup, null, false);
    int w = getResources().getDisplayMetrics().widthPixels;
    int h = getResources().getDisplayMetrics().heightPixels;
    ShowPopupWindow.showPopWindow(this, rlSort, popupContentView, w, h, 2);
    tvComPrehensive = (TextView) popupContentView.findViewById(R.id.order_zh);
    tvAscending = (TextView) popupContentView.findViewById(R.id.order_ascending);
    tvDescending = (TextView) popupContentView.findViewById(R.id.order_descending);
    tvSales = (TextView) popupContentView.findViewById(R.id.order_sales);
    tvTime = (TextView) popupContentView.findViewById(R.id.order_time);
    if (orderStr.equals(tvComPrehensive.getText())) {
      tvComPrehensive.setTextColor(getResources().getColor(R.color.order_tv));
    } else if (orderStr.equals(tvAscending.getText())) {
      tvAscending.setTextColor(getResources().getColor(R.color.order_tv));
    } else if (orderStr.equals(tvDescending.getText())) {
      tvDescending.setTextColor(getResources().getColor(R.color.order_tv));
    } else if (orderStr.equals(tvSales.getText())) {
      tvSales.setTextColor(getResources().getColor(R.color.order_tv));
    } else if (orderStr.equals(tvTime.getText())) {
      tvTime.setTextColor(getResources().getColor(R.color.order_tv));
    }
    tvComPrehensive.setOnClickListener(this);
    tvAscending.setOnClickListener(this);
    tvDescending.setOnClickListener(this);
    tvSales.setOnClickListener(this);
    tvTime.setOnClickListener(this);
  }

  @Override
  public void refreshSuccessPagingList(List<ProductRowBean> data, boolean isNoMoreDataLeft, boolean isListEmpty) {
    smartRefreshLayout.finishRefresh();
    if (isNoMoreDataLeft) {
      smartRefreshLayout.setEnableLoadMore(false);
    } else {
      smartRefreshLayout.setEnableLoadMore(true);
      // Clearing the no-more-data state lets the footer load again after an earlier query ran out
      // of pages.
      smartRefreshLayout.setNoMoreData(false);
    }
    if (isListEmpty) {
      tvEmpty.setVisibility(View.VISIBLE);
    } else {
      tvEmpty.setVisibility(View.GONE);
    }
    // Rows are replaced in place, which keeps the adapter's reference valid.
    results.clear();
    results.addAll(data);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void loadMoreSuccessPagingList(List<ProductRowBean> data, boolean isNoMoreDataLeft, boolean isListEmpty) {
    if (isNoMoreDataLeft) {
      smartRefreshLayout.finishLoadMoreWithNoMoreData();
    } else {
      smartRefreshLayout.finishLoadMore();
    }
    // The old size is the insertion point. For example, 20 existing rows plus 10 new ones notifies
    // the range starting at 20 with a count of 10.
    int refreshSize = results.size();
    results.addAll(data);
    adapter.notifyItemRangeInserted(refreshSize, data.size());
  }

  @Override
  public void refreshErrorPagingList() {
    smartRefreshLayout.finishRefresh(false);// 刷新过程有问题，动画上回弹取消
  }

  @Override
  public void loadMoreErrorPagingList() {
    // Passing false marks the load as failed so the footer ends without adding rows.
    smartRefreshLayout.finishLoadMore(false);
  }

  //顶部搜索框响应
  private String searchStr;
  private EditText etSearchCommunity;
  private SearchProductListPresent productListPresent;

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the search action is consumed by returning true; other actions return false and keep
    // their default handling. An empty keyword still reaches onRefresh, which shows the toast
    // there.
    switch (actionId) {
      case EditorInfo.IME_ACTION_SEARCH:
        searchStr = etSearchCommunity.getText().toString();
        hideSoftKeyboard();
        productListPresent.setTitle(searchStr);
        // autoRefresh plays the refresh animation and calls onRefresh through the registered
        // listener.
        smartRefreshLayout.autoRefresh();
        return true;
    }
    return false;
  }

  @Override
  public void onProductClick(int index) {
    Intent intent = new Intent(this, ProductDetailActivity.class);
    // index is the adapter position, which lines up with results because the adapter renders that
    // same list.
    intent.putExtra("uuid", results.get(index).getUuid());
    startActivity(intent);
  }
}
