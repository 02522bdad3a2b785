/*
 * Shows a two-column, pull-to-refresh product grid for one first-level type taken from the
 * arguments, with popups for choosing a second-level class and a sort order. onCreateView asks
 * SecondClassPresenter for the classes, which arrive in getSecondClassList and fill classList for
 * the class popup. ProductListPresent is fed the first type, the chosen class uuid and an order
 * code, and it reports pages through the paging callbacks. Picking a class or an order pushes the
 * new filter to the presenter and calls refresh. Every refresh and load-more re-applies type and
 * secondId before it asks for data.
 */
package com.example.mall_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mall_module.ProductDetailActivity;
import com.example.mall_module.R;
import com.example.mall_module.adapter.ProductAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SecondClassBean;
import com.cyrivan.commonlib.mvpElement.leader.ProductListLeader;
import com.cyrivan.commonlib.mvpElement.leader.SecondClassLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ProductListPresent;
import com.cyrivan.commonlib.mvpElement.presenter.SecondClassPresenter;
import com.cyrivan.commonlib.view.ShowPopupWindow;
import com.cyrivan.commonlib.view.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomXYFragment extends NetFragment implements View.OnClickListener , OnRefreshLoadMoreListener, ProductAdapter.onClick, SecondClassLeader, ProductListLeader {
    /**
     * Argument key under which newInstance stores the first-level type and onCreate reads it back.
     */
    private static final String TYPE = "type";

    private View rootView;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvCustom;
    private TextView tvCustomClass;
    private TextView tvOrderType;

    private LinearLayout llCustomClass;
    private LinearLayout llOrder;

    private TextView tvComPrehensive;
    private TextView tvAscending;
    private TextView tvDescending;
    private TextView tvSales;
    private TextView tvTime;
    private LinearLayout llEmpty;
    private RelativeLayout rlClass;

    private ProductAdapter productAdapter;
    /**
     * First-level type id from the arguments; it stays null if no arguments were set.
     */
    private String type;
    /**
     * Uuid of the chosen second-level class, null until the user picks one in the class popup.
     */
    private String secondId;
    private SecondClassPresenter secondClassPresenter;
    private ProductListPresent productListPresent;
    private List<SecondClassBean.ShopClassColumnsBean> classList = new ArrayList<>();
    private List<ProductRowBean> results = new ArrayList<>();
    /**
     * Name of the chosen class, compared with each chip's text to highlight it when the class
     * popup is built again; it starts empty before any pick.
     */
    private String className = "";

    public static CustomXYFragment newInstance(String type) {
        Bundle args = new Bundle();
        CustomXYFragment fragment = new CustomXYFragment();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_fragment, container, false);
        secondClassPresenter = new SecondClassPresenter(getWorkerManager(), this);
        productListPresent = new ProductListPresent(getWorkerManager(), this);
        // The class request can go out before the views exist, because getSecondClassList only
        // fills classList and touches no view.
        secondClassPresenter.getSecondClass(type);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rvCustom = rootView.findViewById(R.id.rvCustom);
        llCustomClass = rootView.findViewById(R.id.custom_class);
        tvCustomClass = rootView.findViewById(R.id.custom_class_tv);
        llOrder = rootView.findViewById(R.id.custom_order);
        tvOrderType = rootView.findViewById(R.id.custom_order_type);
        rlClass = rootView.findViewById(R.id.class_rl);
        llEmpty = rootView.findViewById(R.id.mall_second_empty);
        llCustomClass.setOnClickListener(this);
        llOrder.setOnClickListener(this);
    }

    private void initData() {
        // onRefresh sets the first type and the second type itself, so this automatic refresh does
        // not depend on the setFirstTypeId call that follows.
        smartRefreshLayout.autoRefresh();
        productListPresent.setFirstTypeId(type);
        productAdapter = new ProductAdapter(context, results);
        productAdapter.setOnClick(this);
        rvCustom.setLayoutManager(new GridLayoutManager(context,2));
        rvCustom.setAdapter(productAdapter);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.custom_class) {
            showClassPopup();
        }else if (view.getId() == R.id.custom_order) {

            // The current header label is passed so the popup can highlight the matching option.
            showOrderPopup(tvOrderType.getText().toString());
        }else if (view.getId() == R.id.order_zh) {
            tvOrderType.setText("综合排序");
            productListPresent.setOrderType(1);
            productListPresent.refresh();
            ShowPopupWindow.dismissPopWindow();
        }else if (view.getId() == R.id.order_ascending) {
            tvOrderType.setText("价格升序");
            productListPresent.setOrderType(3);
            productListPresent.refresh();
            ShowPopupWindow.dismissPopWindow();
        }else if (view.getId() == R.id.order_descending) {
            tvOrderType.setText("价格降序");
            productListPresent.setOrderType(4);
            productListPresent.refresh();
            ShowPopupWindow.dismissPopWindow();
        }else if (view.getId() == R.id.order_sales) {
            tvOrderType.setText("销量排序");
            productListPresent.setOrderType(2);
            productListPresent.refresh();
            ShowPopupWindow.dismissPopWindow();
        }else if (view.getId() == R.id.order_time) {
            tvOrderType.setText("上架时间排序");
            productListPresent.setOrderType(5);
            productListPresent.refresh();
            ShowPopupWindow.dismissPopWindow();

        }
    }

    private void showOrderPopup(String order) {
        // A new popup view is inflated on every open, so the option fields and their listeners
        // always point at the latest popup.
        View view = LayoutInflater.from(context).inflate(R.layout.xy_order_popup, null, false);
        int W = getResources().getDisplayMetrics().widthPixels;
        int H = getResources().getDisplayMetrics().heightPixels;
        ShowPopupWindow.showPopWindow(getActivity(), rlClass, view, W, H, 2);

        tvComPrehensive = view.findViewById(R.id.order_zh);
        tvAscending = view.findViewById(R.id.order_ascending);
        tvDescending = view.findViewById(R.id.order_descending);
        tvSales = view.findViewById(R.id.order_sales);
        tvTime = view.findViewById(R.id.order_time);
        // An option is highlighted only when its text equals the current label; if the label
        // matches none of them, no option is colored.
        if (order.equals(tvComPrehensive.getText())) {
            tvComPrehensive.setTextColor(context.getResources().getColor(R.color.order_tv));
        }else if (order.equals(tvAscending.getText())) {
            tvAscending.setTextColor(context.getResources().getColor(R.color.order_tv));
        }else if (order.equals(tvDescending.getText())) {
            tvDescending.setTextColor(context.getResources().getColor(R.color.order_tv));
        }else if (order.equals(tvSales.getText())) {
            tvSales.setTextColor(context.getResources().getColor(R.color.order_tv));
        }else if (order.equals(tvTime.getText())) {
            tvTime.setTextColor(context.getResources().getColor(R.color.order_tv));
        }
        tvComPrehensive.setOnClickListener(this);
        tvAscending.setOnClickListener(this);
        tvDescending.setOnClickListener(this);
        tvSales.setOnClickListener(this);
        tvTime.setOnClickListener(this);

    }

    private void showClassPopup() {
        // The class popup is rebuilt from classList on each open; if the class list has not
        // arrived yet, the popup shows no chips.
        View view = LayoutInflater.from(context).inflate(R.layout.xy_class_popup, null, false);
        int W = getResources().getDisplayMetrics().widthPixels;
        int H = getResources().getDisplayMetrics().heightPixels;
        ShowPopupWindow.showPopWindow(getActivity(), rlClass, view, W, H, 2);
        final WarpLinearLayout warpLinearLayout = (WarpLinearLayout) view.findViewById(R.id.popup_item_class);
        // One chip is added per class in classList order, so child j of warpLinearLayout matches
        // classList index j, which the click handler depends on.
        for (int i = 0; i < classList.size(); i++) {
            final TextView tvSize = new TextView(context);
            tvSize.setText(classList.get(i).getName());
            if (className.equals(classList.get(i).getName())) {
                tvSize.setBackgroundResource(R.drawable.xy_class_tv_check_bg);
                tvSize.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvSize.setBackgroundResource(R.drawable.xy_class_tv_bg);
                tvSize.setTextColor(context.getResources().getColor(R.color.FF94Color));
            }
            // View.setPadding takes pixels, so the chip spacing is not scaled by screen density.
            tvSize.setPadding(30, 5, 30, 5);
            tvSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap walks every chip by index and compares texts. The matching chip gets
                    // the selected style, and its class uuid goes into secondId and into the
                    // presenter before a refresh. Every other chip is reset to the unselected
                    // style. If two classes share a name, each matching chip takes the first
                    // branch and the uuid of the last one is kept.
                    for (int j = 0; j < classList.size(); j++) {
                        TextView textView = (TextView) warpLinearLayout.getChildAt(j);
                        if (textView.getText().equals(tvSize.getText())) {
                            secondId = classList.get(j).getUuid();
                            textView.setBackgroundResource(R.drawable.xy_class_tv_check_bg);
                            textView.setTextColor(context.getResources().getColor(R.color.white));
                            tvCustomClass.setText("分类:" + textView.getText());
                            ShowPopupWindow.dismissPopWindow();
                            // The name is kept so the next time the popup opens, this chip starts
                            // out highlighted.
                            className = textView.getText().toString();
                            productListPresent.setSecondTypeId(classList.get(j).getUuid());
                            productListPresent.setFirstTypeId(type);
                            productListPresent.refresh();
                        } else {
                            textView.setBackgroundResource(R.drawable.xy_class_tv_bg);
                            textView.setTextColor(context.getResources().getColor(R.color.FF94Color));
                        }
                    }
                }
            });
            warpLinearLayout.addView(tvSize);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both branches pass the current secondId, which is null when no class has been picked.
        // The type is re-applied as well, so the page fetched next uses the same filters as the
        // list already on screen.
        if (secondId == null) {
            productListPresent.setSecondTypeId(null);
        }else {
            productListPresent.setSecondTypeId(secondId);
        }
        productListPresent.setFirstTypeId(type);
        productListPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (secondId == null) {
            productListPresent.setSecondTypeId(null);
        }else {
            productListPresent.setSecondTypeId(secondId);
        }
        productListPresent.setFirstTypeId(type);
        productListPresent.refresh();

    }

    @Override
    public void onProductClick(int position) {
        // The position indexes results, which is the list the adapter was built with.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("uuid", results.get(position).getUuid());
        startActivity(intent);
    }

    @Override
    public void getSecondClassList(SecondClassBean secondClassBean) {
        classList.clear();
        classList.addAll(secondClassBean.getShopClassColumns());
    }

    @Override
    public void refreshSuccessPagingList(List<ProductRowBean> list, boolean wasLastPage, boolean dataListIsEmpty) {
        smartRefreshLayout.finishRefresh();
        if (dataListIsEmpty) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        results.clear();
        results.addAll(list);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<ProductRowBean> list, boolean wasLastPage, boolean dataListIsEmpty) {
        if (wasLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // New items are appended after the existing ones
        final int curSize = results.size();
        results.addAll(list);
        productAdapter.notifyItemRangeInserted(curSize, list.size());
    }

    @Override
    public void loadMoreErrorPagingList() {
        // false is passed as SmartRefreshLayout's success flag; the rows already shown are left
        // untouched.
        smartRefreshLayout.finishLoadMore(false);

    }

    @Override
    public void refreshErrorPagingList() {
        // The refresh is ended as failed, and the list and empty-state view keep their last
        // values.
        smartRefreshLayout.finishRefresh(false);

    }

}
