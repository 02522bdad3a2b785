/*
 * Shows the user's cart as a paged list and lets them select rows, change quantities, delete
 * selected rows and go to checkout with the selected items. The activity is the callback for four
 * presenters. User actions call a presenter, and the matching success or error method below
 * updates CartRowBeanList, the adapter and the footer totals. CartRowBeanList is the same list
 * object the CartAdapter draws, and each row's isChoose flag is the only selection state.
 * statistics() recomputes the footer from that list after every change that can affect it, except
 * load-more.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.mall_module.adapter.CartAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderModel;
import com.cyrivan.commonlib.mvpElement.leader.CartListLeader;
import com.cyrivan.commonlib.mvpElement.leader.ChangeCartLeader;
import com.cyrivan.commonlib.mvpElement.leader.DeleteCartLeader;
import com.cyrivan.commonlib.mvpElement.leader.UpdateCartLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CartListPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ChangeCartPresent;
import com.cyrivan.commonlib.mvpElement.presenter.DeleteCartPresent;
import com.cyrivan.commonlib.mvpElement.presenter.UpdateCartPresent;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.view.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartActivity extends NetActivity implements View.OnClickListener, OnRefreshLoadMoreListener,
        CartAdapter.CheckInterface, CartListLeader, ChangeCartLeader,UpdateCartLeader,DeleteCartLeader {
    //购物车
    private List<CartRowBean> CartRowBeanList = new ArrayList<>();
    private RecyclerView rvContent;
    private TextView tvRight;
    private CartAdapter cartAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private CheckBox cbAll;
    private TextView tvTotlePrice;
    private TextView tvSupportNum;
    private TextView tvSettlement;
    /**
     * Rebuilt from the chosen rows on each settlement click and sent to ConfirmOrderActivity as
     * the "commList" extra.
     */
    private List<PreViewOrderModel.CommoditysBean> commoditysBeanList=new ArrayList<>();
    private CartListPresent cartListPresent;
    private ChangeCartPresent changeCartPresent;
    private UpdateCartPresent updateCartPresent;
    private DeleteCartPresent deleteCartPresent;
    /**
     * Last quantity parsed from a row's text field in etChange; it is 1 for empty or zero input.
     */
    private int currentNum;


    //总价
    private double totalPrice = 0.00;
    /**
     * Sum of bean value times quantity over chosen rows, reset and refilled by statistics().
     */
    private double totalBeanPricel = 0.00;
    //勾选的商品数量
    private int totalCount = 0;
    /**
     * Filled with the uuids of chosen rows when delete is tapped, then handed to the confirm
     * dialog.
     */
    private List<String> uuidList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Each presenter reports back to this activity through the leader interfaces it
        // implements.
        cartListPresent = new CartListPresent(getWorkerManager(),this);
        changeCartPresent = new ChangeCartPresent(getWorkerManager(),this);
        updateCartPresent=new UpdateCartPresent(getWorkerManager(),this);
        deleteCartPresent=new DeleteCartPresent(getWorkerManager(),this);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvPageTitle)).setText("购物车");
        cbAll = findViewById(R.id.cart_all_check);
        tvSupportNum = findViewById(R.id.cart_support_num);
        tvTotlePrice = findViewById(R.id.cart_price);
        tvSettlement = findViewById(R.id.cart_settlement);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rvContent = findViewById(R.id.rvContent);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setText("删除");
        tvRight.setOnClickListener(this);
        cbAll.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
    }

    private void initData() {
        // The adapter reports checkbox, plus, minus, text and item-click events back through
        // CheckInterface.
        cartAdapter = new CartAdapter(this, CartRowBeanList);
        cartAdapter.setCheckInterface(this);
        rvContent.setAdapter(cartAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads the first page, and refreshSuccessPagingList then
        // replaces the rows and recounts the totals.
        cartListPresent.refresh();
        cbAll.setChecked(false);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            // Cleared first so the list holds only rows chosen at this moment.
            uuidList.clear();
            for(int i=0;i<CartRowBeanList.size();i++){
                CartRowBean cartRowBean=CartRowBeanList.get(i);
                if(cartRowBean.isChoose()){
                    uuidList.add(cartRowBean.getUuid());
                }
            }
            if(uuidList.size()==0){
                ToastUtils.showShort("请选择要删除的商品");
            }else {
                showRefuseDialog(uuidList);
            }
        } else if (v.getId() == R.id.cart_all_check) {
            // The box's state after the click is copied to every row. With an empty list no row
            // changes, but statistics() still runs and shows "结算(0)".
            if (CartRowBeanList.size() != 0) {
                if(cbAll.isChecked()){
                    for(int i=0;i<CartRowBeanList.size();i++){
                        CartRowBean cartRowBean=CartRowBeanList.get(i);
                        cartRowBean.setChoose(true);
                    }
                    cartAdapter.notifyDataSetChanged();
                }else {
                    for (int i=0;i<CartRowBeanList.size();i++){
                        CartRowBean cartRowBean=CartRowBeanList.get(i);
                        cartRowBean.setChoose(false);
                    }
                    cartAdapter.notifyDataSetChanged();
                }
            }
            //执行统计方法
            statistics();
        } else if (v.getId() == R.id.cart_settlement) {
            // One CommoditysBean per chosen row carries commodity id, quantity and sku id. For
            // example, two chosen rows give a list of size 2. With none chosen, no screen opens.
            commoditysBeanList.clear();
            for(int i=0;i<CartRowBeanList.size();i++){
                CartRowBean cartRowBean=CartRowBeanList.get(i);
                if(cartRowBean.isChoose()){
                    PreViewOrderModel.CommoditysBean commoditysBean=new PreViewOrderModel.CommoditysBean();
                    commoditysBean.setCommodityId(cartRowBean.getCommodityId());
                    commoditysBean.setNum(cartRowBean.getNum());
                    commoditysBean.setSkuId(cartRowBean.getSkuId());
                    commoditysBeanList.add(commoditysBean);
                }
            }
            if(commoditysBeanList.size()!=0){
            Intent intent=new Intent(CartActivity.this, ConfirmOrderActivity.class);
            // The field is an ArrayList, which implements Serializable, so the cast lets it go
            // into the intent.
            intent.putExtra("commList", (Serializable) commoditysBeanList);
            startActivity(intent);}
        }
    }

    private void showRefuseDialog(List<String> uuidList) {
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setMsg("确认删除选中商品？");
        dialog.setPositiveButton("确定",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are removed from the screen only later, in deleteCartSuccess, once the
                // presenter reports success. Cancel does nothing.
                deleteCartPresent.deleteCart(uuidList);
            }
        });
        dialog.setNegativeButton("取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        cartListPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        cartListPresent.refresh();
    }
    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    /**
     * 统计操作
     * <p>
     * 1.先清空全局计数器<br>
     * <p>
     * 2.遍历所有商品,累加勾选商品的数量、总价和应援豆总数,并刷新底部显示<br>
     */
    public void statistics() {
        // All three totals start from zero, so the footer always reflects the current list rather
        // than adding to old values.
        totalCount = 0;
        totalPrice = 0.00;
        totalBeanPricel=0.00;
            //遍历所有子元素
        for (int j = 0; j < CartRowBeanList.size(); j++) {
            CartRowBean product =CartRowBeanList.get(j);
                if (product.isChoose() ) {
                    totalCount++;

                    // Example: a chosen row with price 12.5 and quantity 2 adds 25.0. An unchosen
                    // row adds nothing. totalCount counts chosen rows, not units, so two chosen
                    // rows of quantity 3 show "结算(2)".
                    totalPrice += Double.valueOf(product.getPrice())*product.getNum();
                    totalBeanPricel += Double.valueOf(product.getBean())*product.getNum();
                }
            }
            // A zero total hides the label instead of showing "0元". The bean label follows the
            // same rule.
            if (totalPrice == 0.00) {
                tvTotlePrice.setVisibility(View.GONE);
            }else {
                tvTotlePrice.setVisibility(View.VISIBLE);
                tvTotlePrice.setText(HeatUtil.getDoubleString(totalPrice) + "元");
            }
            if (totalBeanPricel == 0.00) {
                tvSupportNum.setVisibility(View.GONE);
            }else {
                tvSupportNum.setVisibility(View.VISIBLE);
                tvSupportNum.setText(HeatUtil.getDoubleString(totalBeanPricel) + "应援豆");
            }
            tvSettlement.setText("结算(" + totalCount + ")");
        }

        /**
         * Returns true for an empty list, since there is no unchosen row to find.
         */
        private boolean isAllCheck() {
        for (CartRowBean cartRowBean : CartRowBeanList) {
            if (!cartRowBean.isChoose()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        // Sets the row's flag, then makes the select-all box match. Unchecking any row clears it,
        // and checking the last unchosen row sets it.
        CartRowBean cartRowBean=CartRowBeanList.get(position);
        cartRowBean.setChoose(isChecked);
        if (isAllCheck()) {
            cbAll.setChecked(true);
        } else {
            cbAll.setChecked(false);
        }
        cartAdapter.notifyDataSetChanged();
        statistics();
    }

    @Override
    public void doIncrease(int position, View showCountView) {
        CartRowBean cartRowBean=CartRowBeanList.get(position);
        // An understocked row cannot grow. Otherwise the new quantity is shown at once and the
        // server gets a +1 change. The totals wait for changeCartSuccess.
        if(!cartRowBean.isUnderstock()){
            int num = cartRowBean.getNum();
            num++;
            cartRowBean.setNum(num);
            ((TextView) showCountView).setText(num + "");
            changeCartPresent.changeCart(cartRowBean.getUuid(),1);
        }else {
            ToastUtils.showShort("库存不足");
        }

    }

    @Override
    public void doDecrease(int position, View showCountView) {
        CartRowBean cartRowBean=CartRowBeanList.get(position);
        int num = cartRowBean.getNum();
        // Quantity never drops below 1 through the minus button. At 1, nothing is sent and nothing
        // changes.
        if (num == 1) {

            return;
        }
        // The -1 change is sent and the local quantity lowered in the same step. The totals are
        // recomputed in changeCartSuccess.
        changeCartPresent.changeCart(cartRowBean.getUuid(),-1);
        num--;
        cartRowBean.setNum(num);
        ((TextView) showCountView).setText(num + "");

    }

    @Override
    public void etChange(int position, CharSequence s, EditText showCountView) {
        CartRowBean cartRowBean=CartRowBeanList.get(position);
        if (s.toString().length() == 0) {
            showCountView.setText("1");
            currentNum=1;
        }else {
            // Example: typing "5" in a row holding 2 sets the row to 5 and sends 5. Typing "0" is
            // treated as 1.
            if(Integer.parseInt(s.toString())!=0){
                currentNum=Integer.parseInt(s.toString());
            }else {
                currentNum=1;
            }
        }
        // A quantity the row already holds (set by +/- or a rebind) is not sent again. A typed one
        // is sent as an absolute quantity, unlike the +1/-1 deltas in doIncrease and doDecrease.
        if (currentNum == cartRowBean.getNum()) return;
        cartRowBean.setNum(currentNum);
        updateCartPresent.changeCart(cartRowBean.getUuid(),currentNum);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        // The row's commodity id is passed under the key "uuid".
        intent.putExtra("uuid",CartRowBeanList.get(position).getCommodityId());
        startActivity(intent);
    }

    @Override
    public void updateCartSuccess() {
        // The row already holds the new quantity from etChange, so only the totals need recounting
        // here.
        statistics();

    }

    @Override
    public void deleteCartSuccess() {
        // Removes rows by their current isChoose flag rather than by the uuids that were sent. The
        // raw Iterator is why each element is cast.
        for(Iterator iterator = CartRowBeanList.iterator();iterator.hasNext();) {
            CartRowBean cartRowBean = (CartRowBean)iterator.next();
            if(cartRowBean.isChoose()){
                iterator.remove();
            }
        }
        // No chosen row survives the removal, so select-all is cleared and statistics() shows zero
        // totals.
        cbAll.setChecked(false);
        statistics();
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccessPagingList(List<CartRowBean> list, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // When more pages exist, load-more is turned back on and the no-more-data state is
        // cleared, because an earlier load may have ended with finishLoadMoreWithNoMoreData.
        if (noMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }

        // Page one replaces all rows, and any selection state comes only from the new beans.
        CartRowBeanList.clear();
        CartRowBeanList.addAll(list);
        cartAdapter.notifyDataSetChanged();
        statistics();
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreSuccessPagingList(List<CartRowBean> list, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The size is taken before the append, so the inserted range starts at the old end. For
        // example, 10 rows plus 5 new ones give notifyItemRangeInserted(10, 5). The totals are not
        // recounted here.
        int beforeSize = CartRowBeanList.size();
        CartRowBeanList.addAll(list);
        cartAdapter.notifyItemRangeInserted(beforeSize, list.size());
    }

    @Override
    public void changeCartSuccess() {
       // Redraws the rows and recounts after the server accepts a +1 or -1 change.
       cartAdapter.notifyDataSetChanged();
       statistics();
    }
    }
