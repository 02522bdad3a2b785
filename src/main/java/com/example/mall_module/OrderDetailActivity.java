/*
 * Shows one mall order's detail screen and drives the actions that order allows. onResume asks
 * OrderDetailPresent for the order whose id came in the "orderId" extra. The presenter calls back
 * getDetailSuccess, which stores the bean in detailBean and lets initData fill the texts and
 * switch sections by order state. Button clicks read detailBean and go on to payment, comment,
 * after-sale or logistics screens, or to a confirm dialog whose presenter call ends in a success
 * callback. updateSuccess and deleteOrderSuccess both close the screen. The CountDownTimer field
 * is shared by initData, countDownTime and onDestroy, and only one timer is kept live at a time.
 */
package com.example.mall_module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.mall_module.adapter.OrderDetailAdapter;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LogisticsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.DeleteOrderLeader;
import com.cyrivan.commonlib.mvpElement.leader.GetLogisticsLeader;
import com.cyrivan.commonlib.mvpElement.leader.OrderDetailLeader;
import com.cyrivan.commonlib.mvpElement.leader.UpdateOrderStateLeader;
import com.cyrivan.commonlib.mvpElement.presenter.DeleteOrderPresent;
import com.cyrivan.commonlib.mvpElement.presenter.GetLogisticsPresent;
import com.cyrivan.commonlib.mvpElement.presenter.OrderDetailPresent;
import com.cyrivan.commonlib.mvpElement.presenter.UpdateOrderStatePresent;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.MobShareUtil;
import com.cyrivan.commonlib.view.AlertDialog;
import com.cyrivan.commonlib.view.MaxRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Besides click handling, the class is the callback target for the item adapter's refund button
 * and for four presenters. Each presenter reports back through one of the Leader methods at the
 * bottom: getDetailSuccess, updateSuccess, deleteOrderSuccess and getSuccess.
 */
public class OrderDetailActivity extends NetActivity implements View.OnClickListener, OrderDetailAdapter.onRefundClick, OrderDetailLeader, UpdateOrderStateLeader, DeleteOrderLeader, GetLogisticsLeader {

  private TextView tvOrderType; //订单状态
  private TextView tvOrderTime; //待付款剩余时间(也用于显示自动确认收货时间)
  private TextView tvCancelOrder; //取消订单按钮
  private TextView tvCheckLogistics; //查看物流按钮
  private TextView tvOrderNo; //订单编号
  private TextView tvName; //收货人姓名
  private TextView tvPhone; //收货人电话
  private TextView tvAddress; //收货人地址
  private TextView tvProductPrice; //商品总价
  private TextView tvFreight; //邮费
  private TextView tvWhoBean; //实付应捐豆
  private TextView tvSupplement; //补充支付金额
  private TextView tvBottomOrderNo; //底部订单编号
  private TextView tvCreateTime; //创建时间
  private TextView tvPayTime; //支付时间
  private TextView tvLastTime; //发货时间
  private TextView tvSuccessTime; //交易完成时间
  private TextView tvOrderTotalPrice; //订单总金额
  private TextView tvOrderRealPrice; //实际付款
  private TextView tvSubmitOrder; //去支付按钮
  private RelativeLayout rlOrderTotal; //订单总金额布局
  private RelativeLayout rlRealPay; //实付金额布局
  private RelativeLayout rlPaymentTime; //支付时间布局
  private LinearLayout rlDealSuccess; //交易完成布局
  private LinearLayout llYzfService; //已支付联系客服按钮
  private RelativeLayout rlYfhBottom; //已发货底部布局
  private TextView tvYfhService; //已发货客服按钮
  private RelativeLayout rlLastTime; //发货时间布局
  private RelativeLayout rlSubmit; //提交订单布局
  private RelativeLayout rlOrderNo; //订单编号布局
  private RelativeLayout rlDealClinch; //交易完成时间布局
  private TextView tvDelete; //删除订单按钮
  private TextView tvComment; //评价按钮
  private TextView tvService; //底部联系客服按钮
  private TextView tvPrice; //底部待付款总价
  private LinearLayout llCheckbox; //底部布局
  private View successView; //交易成功时显示的视图

  private MaxRecyclerView rvOrder; //商品recyclerview

  /**
   * Scratch list that commentProduct refills on each tap, so it never carries items from a
   * previous tap.
   */
  List<OrderDetailBean.OrderCommodityModelBean> productList = new ArrayList<>();

  private OrderDetailPresent orderDetailPresent;
  private UpdateOrderStatePresent updateOrderStatePresent;
  private DeleteOrderPresent deleteOrderPresent;
  private GetLogisticsPresent getLogisticsPresent;

  /**
   * Order id taken from the launching intent; it is used only to load the detail, while later
   * actions use the loaded bean's uuid.
   */
  private String orderId;

  /**
   * Null until the first detail callback; onClick relies on this to ignore order actions before
   * the data arrives.
   */
  private OrderDetailBean detailBean;

  /**
   * Holds the pending-payment countdown so that a reload or destroy can cancel it.
   */
  private CountDownTimer countDownTimer;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);

    // The id is read before the first onResume, because the detail request in onResume depends on
    // it.
    orderId = getIntent().getStringExtra("orderId");

    initView();

    // Presenters are built after initView and before onResume, so they exist by the time the first
    // request is sent.
    orderDetailPresent = new OrderDetailPresent(getWorkerManager(), this);
    deleteOrderPresent = new DeleteOrderPresent(getWorkerManager(), this);
    updateOrderStatePresent = new UpdateOrderStatePresent(getWorkerManager(), this);
    getLogisticsPresent = new GetLogisticsPresent(getWorkerManager(), this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume refreshes the state after returning from the payment, comment or
    // after-sale screens, each of which may change the order.
    orderDetailPresent.getOrderDetail(orderId);
  }

  @Override
  protected void onDestroy() {
    // Stopping the timer here keeps onTick from writing to views after the screen is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  /**
   * 初始化页面控件与事件
   */
  private void initView() {
    ((TextView) findViewById(R.id.tvPageTitle)).setText("订单详情");

    rvOrder = (MaxRecyclerView) findViewById(R.id.order_detail_rv);

    tvOrderType = (TextView) findViewById(R.id.order_detail_order_type);
    tvOrderTime = (TextView) findViewById(R.id.order_detail_dzf_time);
    tvCancelOrder = (TextView) findViewById(R.id.order_detail_cancel_order);
    tvCheckLogistics = (TextView) findViewById(R.id.order_detail_check_logistics);

    tvOrderNo = (TextView) findViewById(R.id.order_detail_order_no);
    TextView tvCopyNo = (TextView) findViewById(R.id.order_detail_copy_no);

    tvName = (TextView) findViewById(R.id.order_detail_address_name);
    tvPhone = (TextView) findViewById(R.id.order_detail_address_phone);
    tvAddress = (TextView) findViewById(R.id.order_detail_address);

    tvProductPrice = (TextView) findViewById(R.id.order_detail_product_price);
    tvFreight = (TextView) findViewById(R.id.order_detail_freight);
    tvWhoBean = (TextView) findViewById(R.id.order_detail_who_bean);
    tvSupplement = (TextView) findViewById(R.id.order_detail_supplement);

    tvBottomOrderNo = (TextView) findViewById(R.id.order_detail_order_num);
    tvCreateTime = (TextView) findViewById(R.id.order_detail_create_time);
    tvPayTime = (TextView) findViewById(R.id.order_detail_pay_time);
    tvLastTime = (TextView) findViewById(R.id.order_detail_last_time);
    tvSuccessTime = (TextView) findViewById(R.id.order_detail_deal_success_time);

    tvOrderTotalPrice = (TextView) findViewById(R.id.order_detail_total_price);
    tvOrderRealPrice = (TextView) findViewById(R.id.order_detail_real_price);
    tvSubmitOrder = (TextView) findViewById(R.id.order_detail_submit);

    rlOrderTotal = (RelativeLayout) findViewById(R.id.order_detail_order_total_rl);
    rlRealPay = (RelativeLayout) findViewById(R.id.order_detail_real_pay);
    rlPaymentTime = (RelativeLayout) findViewById(R.id.order_detail_rl_payment_time);
    llYzfService = (LinearLayout) findViewById(R.id.order_detail_yzf_bottom_btn);
    rlSubmit = (RelativeLayout) findViewById(R.id.order_detail_dzf_rl);

    rlYfhBottom = (RelativeLayout) findViewById(R.id.order_detail_yfh_bottom_rl);
    tvYfhService = (TextView) findViewById(R.id.order_detail_yfh_service);

    rlLastTime = (RelativeLayout) findViewById(R.id.order_detail_rl_last_time);
    rlDealSuccess = (LinearLayout) findViewById(R.id.order_detail_deal_success_rl);
    rlOrderNo = (RelativeLayout) findViewById(R.id.order_detail_rl_order_no);

    rlDealClinch = (RelativeLayout) findViewById(R.id.order_detail_rl_deal_success_time);
    tvDelete = (TextView) findViewById(R.id.order_detail_deal_close_delete);
    tvComment = (TextView) findViewById(R.id.order_detail_review);

    tvService = (TextView) findViewById(R.id.order_detail_service);

    tvPrice = (TextView) findViewById(R.id.order_detail_bottom_total_price);
    llCheckbox = (LinearLayout) findViewById(R.id.ll_order_detail);

    successView = findViewById(R.id.success_view);

    findViewById(R.id.order_detail_queren_shouhuo).setOnClickListener(this);
    tvSubmitOrder.setOnClickListener(this);
    tvCheckLogistics.setOnClickListener(this);
    tvComment.setOnClickListener(this);
    tvCancelOrder.setOnClickListener(this);
    tvCopyNo.setOnClickListener(this);
    tvDelete.setOnClickListener(this);
    tvService.setOnClickListener(this);
    tvYfhService.setOnClickListener(this);
    llYzfService.setOnClickListener(this);
  }

  /**
   * 初始化数据
   *
   * @param bean 订单详情bean类
   */
  @SuppressLint("SetTextI18n")
  private void initData(OrderDetailBean bean) {

    //订单状态(1待付款 2已付款 3已发货 4部分发货 5交易成功 6交易关闭)
    //判断交易状态显隐
    int orderState = bean.getShopOrderStateChange().getOrderState();

    // initData runs on every reload, and each pending-payment load starts a new timer; cancelling
    // the old one first stops two timers from writing to tvOrderTime at the same time.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }

    // A new adapter is built on each load, so the list always shows the latest commodities, and
    // each item's refund click comes back to onRefundClick.
    OrderDetailAdapter detailAdapter = new OrderDetailAdapter(OrderDetailActivity.this, bean.getOrderCommodityModel());
    detailAdapter.setOnRefundClick(OrderDetailActivity.this);
    rvOrder.setAdapter(detailAdapter);

    tvOrderNo.setText(bean.getOrderNo());
    tvName.setText("收货人：" + bean.getShopOrderAddressModel().getReceiver());
    tvPhone.setText(bean.getShopOrderAddressModel().getPhone());
    tvAddress.setText(bean.getShopOrderAddressModel().getDistrict() + " " + bean.getShopOrderAddressModel().getDetailAddress());

    tvProductPrice.setText("￥" + bean.getCommTotalPrice());
    tvFreight.setText("￥" + bean.getFreightAmt());
    //实付应捐豆
    tvWhoBean.setText(String.valueOf(bean.getOrderScoreAmt()));
    tvSupplement.setText("￥" + bean.getSupplementPayAmt());

    tvOrderTotalPrice.setText("￥" + bean.getOrderAmt());
    tvOrderRealPrice.setText("￥" + bean.getPayAmt());

    tvBottomOrderNo.setText(bean.getOrderNo());
    tvCreateTime.setText(bean.getCreateTime());
    // Pay, delivery and completion times are read from the first commodity only, so the detail
    // must list at least one commodity.
    tvPayTime.setText(bean.getOrderCommodityModel().get(0).getPaymentTime());
    tvLastTime.setText(bean.getOrderCommodityModel().get(0).getDeliveryTime());
    tvSuccessTime.setText(bean.getOrderCommodityModel().get(0).getSuccessfulDealTime());

    // Each branch sets only some views. Any view a branch leaves alone keeps the visibility it had
    // from the layout or from the previous load, and a state outside 1 to 6 changes no visibility
    // at all.
    if (orderState == 1) {
      tvOrderType.setText("待付款:");
      tvOrderTime.setVisibility(View.VISIBLE);
      tvCancelOrder.setVisibility(View.VISIBLE);

      rlSubmit.setVisibility(View.VISIBLE);
      rlOrderTotal.setVisibility(View.GONE);
      rlRealPay.setVisibility(View.GONE);
      rlPaymentTime.setVisibility(View.GONE);
      llCheckbox.setVisibility(View.VISIBLE);

      rlYfhBottom.setVisibility(View.GONE);
      llYzfService.setVisibility(View.GONE);
      rlDealSuccess.setVisibility(View.GONE);
      tvDelete.setVisibility(View.GONE);

      //创建时间起30分钟内可支付
      String create = bean.getCreateTime();
      // The payment deadline is the creation time plus 30 minutes (1,800,000 ms), read with the
      // same date pattern the server time is parsed with.
      long start = DatesUtil.getStringToDate(create, "yyyy-MM-dd HH:mm:ss") + 1000 * 60 * 30;
      // Remaining payment time in milliseconds. For example, an order created at 10:00:00 and
      // viewed at 10:12:30 gives 1,050,000 ms, which is 17.5 minutes left on the timer.
      long toTemp = start - DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss");
      countDownTime(toTemp);

      tvPrice.setText(bean.getOrderPriceModel().getTotalPrice() + "元");
    } else if (orderState == 2) {
      tvOrderType.setText("已付款");
      tvOrderTime.setVisibility(View.GONE);
      tvCancelOrder.setVisibility(View.GONE);
      llYzfService.setVisibility(View.VISIBLE);
      rlYfhBottom.setVisibility(View.GONE);
      rlDealSuccess.setVisibility(View.GONE);
      tvDelete.setVisibility(View.GONE);
      rlSubmit.setVisibility(View.GONE);

    } else if (orderState == 3) {
      tvOrderType.setText("已发货:");
      llYzfService.setVisibility(View.GONE);
      tvOrderTime.setVisibility(View.VISIBLE);
      // States 3 and 4 replace the timer text with the auto-confirm countdown. That countdown is
      // worked out once per load and does not tick.
      tvOrderTime.setText(getConfigTime());
      tvCheckLogistics.setVisibility(View.VISIBLE);
      rlYfhBottom.setVisibility(View.VISIBLE);
      rlDealSuccess.setVisibility(View.GONE);
      tvDelete.setVisibility(View.GONE);
      rlSubmit.setVisibility(View.GONE);

    } else if (orderState == 4) {
      tvOrderType.setText("部分发货:");
      llYzfService.setVisibility(View.GONE);
      tvOrderTime.setVisibility(View.VISIBLE);
      tvOrderTime.setText(getConfigTime());
      tvCheckLogistics.setVisibility(View.VISIBLE);
      rlYfhBottom.setVisibility(View.VISIBLE);
      rlLastTime.setVisibility(View.VISIBLE);
      rlDealSuccess.setVisibility(View.GONE);
      tvDelete.setVisibility(View.GONE);
      rlSubmit.setVisibility(View.GONE);

    } else if (orderState == 5) {
      tvOrderType.setText("交易成功");
      llYzfService.setVisibility(View.GONE);
      tvCheckLogistics.setVisibility(View.VISIBLE);
      rlDealSuccess.setVisibility(View.VISIBLE);
      rlLastTime.setVisibility(View.VISIBLE);
      rlDealClinch.setVisibility(View.VISIBLE);
      rlOrderNo.setVisibility(View.GONE);
      successView.setVisibility(View.VISIBLE);

      rlYfhBottom.setVisibility(View.GONE);
      rlSubmit.setVisibility(View.GONE);
      tvDelete.setVisibility(View.GONE);
      // The comment button is shown only when isComments is 1 and hidden when it is 0. Any other
      // value leaves the button as it was.
      if (bean.isComments == 1){
        tvComment.setVisibility(View.VISIBLE);
      }else if (bean.isComments == 0){
        tvComment.setVisibility(View.GONE);
      }

    } else if (orderState == 6) {
      tvOrderType.setText("交易关闭");
      llYzfService.setVisibility(View.GONE);
      tvDelete.setVisibility(View.VISIBLE);
      rlDealClinch.setVisibility(View.VISIBLE);
      rlPaymentTime.setVisibility(View.GONE);
      rlDealSuccess.setVisibility(View.GONE);
      rlYfhBottom.setVisibility(View.GONE);
      rlSubmit.setVisibility(View.GONE);
    }
  }

  /**
   * 发货后15天自动确认收货，返回剩余时间的提示文字
   */
  private String getConfigTime() {
    // Fifteen days in milliseconds, which is 1,296,000,000. That still fits in an int, so the
    // product is exact before it is widened to long.
    long toConfig = 1000 * 60 * 60 * 24 * 15;
    long start = DatesUtil.getStringToDate(detailBean.getOrderCommodityModel().get(0).getDeliveryTime(), "yyyy-MM-dd HH:mm:ss");

    // Remaining time until auto-confirm: delivery time plus 15 days, minus the current time, in
    // milliseconds. The method reads detailBean, so it must run after getDetailSuccess has stored
    // it.
    long date = start + toConfig - DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss");

    // The remainder is split into whole days, then hours left over after the days, then minutes
    // left over after the hours. For example, 192,600,000 ms gives 2 days, 53 - 48 = 5 hours and
    // 3210 - 2880 - 300 = 30 minutes.
    Long days = (date / (1000 * 60 * 60 * 24));
    Long hours = (date / (1000 * 60 * 60) - days*24);
    Long minutes = (date / (1000 * 60) - days * 24 * 60 - hours * 60);

    // DatesUtil.delta_T and delta_H, applied to the remaining milliseconds, choose between the
    // days-and-hours text, the hours text and the minutes text.
    if (!DatesUtil.delta_T(date)) {
      //显示 X天X时后自动确认收货
      return days + "天" + hours + "时后自动确认收货";
    } else if (!DatesUtil.delta_H(date)) {
      //显示 X时后自动确认收货
      return hours + "时后自动确认收货";
    } else {
      //X分钟后自动确认收货
      return minutes + "分钟后自动确认收货";
    }
  }

  /**
   * 待付款剩余时间
   *
   * @param toService 时间差
   */
  private void countDownTime(long toService) {
    //millisInFuture 指定总时长，countDownInterval 指定间隔时间(1000毫秒)
    countDownTimer = new CountDownTimer(toService, 1000) {
      @Override
      public void onTick(long m) {
        // Each one-second tick shows the milliseconds still left, formatted by DatesUtil.getMMSS.
        tvOrderTime.setText(DatesUtil.getMMSS(m));
      }

      @Override
      public void onFinish() {
      }
    };
    countDownTimer.start();
  }

  @Override
  public void onClick(View v) {
    // Clicks that read detailBean are ignored until the detail has loaded at least once.
    if (detailBean == null && v.getId() != R.id.order_detail_service
            && v.getId() != R.id.order_detail_yfh_service && v.getId() != R.id.order_detail_yzf_bottom_btn) {
      // The three customer-service buttons are let through the guard because goService never
      // touches detailBean.
      return;
    }
    if (v.getId() == R.id.order_detail_cancel_order) {
      //取消订单
      String orderId = detailBean.getUuid();
      showCancelDialog(orderId, 6);
    } else if (v.getId() == R.id.order_detail_submit) {
      // The payment timeout sent on is built the same way as the countdown: creation time plus 30
      // minutes, turned back into a date string.
      String toDate = DatesUtil.changeToTime(DatesUtil.getStringToDate(detailBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss") + (1000 * 60 * 30));
      CreateOrderBean orderBean = new CreateOrderBean();
      // The amount due is taken from the price model's total, the same figure shown in the bottom
      // bar while the order is pending payment.
      orderBean.payAmt = detailBean.getOrderPriceModel().getTotalPrice() + "";
      orderBean.setTimeoutTime(toDate);
      orderBean.setOrderNo(detailBean.getOrderNo());

      Intent intent = new Intent(OrderDetailActivity.this, PaymentMethodActivity.class);
      intent.putExtra("orderBean", orderBean);
      startActivity(intent);

    } else if (v.getId() == R.id.order_detail_copy_no) {
      MobShareUtil.copyLink(this, detailBean.getOrderNo());

    } else if (v.getId() == R.id.order_detail_review) {
      //评论
      commentProduct();

    } else if (v.getId() == R.id.order_detail_deal_close_delete) {
      //删除订单
      String orderId = detailBean.getUuid();
      showDeleteDialog(orderId);

    } else if (v.getId() == R.id.order_detail_queren_shouhuo) {
      //确认收货
      String orderId = detailBean.getUuid();
      showCancelDialog(orderId, 5);

    } else if (v.getId() == R.id.order_detail_check_logistics){
      getLogisticsPresent.getLogistics(detailBean.getUuid());

    } else if (v.getId() == R.id.order_detail_service) {
      //联系客服
      goService();

    }else if (v.getId() == R.id.order_detail_yfh_service){
      goService();

    }else if (v.getId() == R.id.order_detail_yzf_bottom_btn){
      goService();

    }
  }

  /**
   * 去评价
   */
  private void commentProduct() {
    productList.clear();
    productList.addAll(detailBean.getOrderCommodityModel());

    // Removal goes through the iterator itself, because removing from the list while a for-each
    // walks it would throw ConcurrentModificationException.
    for (Iterator<OrderDetailBean.OrderCommodityModelBean> it = productList.iterator(); it.hasNext(); ) {
      OrderDetailBean.OrderCommodityModelBean model = it.next();
      //已评论的商品不再评价
      if (model.getIsComm() == 1) {
        // Items already marked isComm == 1 are dropped, so the comment screen gets only items not
        // yet reviewed.
        it.remove();
      }
    }

    Intent intent = new Intent(OrderDetailActivity.this, CommentActivity.class);
    // The list is an ArrayList, which is Serializable, so it can travel as a single intent extra.
    intent.putExtra("productList", (Serializable) productList);
    intent.putExtra("orderId", detailBean.getUuid());
    startActivity(intent);
  }

  /**
   * 跳转客服页面
   */
  public void goService() {

    // Leaves early when RouteSkip.checkIsLoginAndLogin(1) returns false, so the chat screen is
    // opened only after that check passes.
    if (!RouteSkip.checkIsLoginAndLogin(1)) {
      return;
    }

    //检查客服账号是否登录
    if (ChatClient.getInstance().isLoggedInBefore()) {
      // The help-desk chat screen opens only when the chat client reports an earlier login;
      // otherwise a toast asks the user to log in.
      Intent intent = new IntentBuilder(OrderDetailActivity.this)
              .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
              .build();
      startActivity(intent);
    } else {
      ToastUtils.showShort("客服账号未登录，请登录后再次尝试");
    }
  }

  /**
   * 取消订单/确认收货弹窗
   */
  private void showCancelDialog(String orderId, int type) {
    AlertDialog dialog = new AlertDialog(OrderDetailActivity.this).builder();
    // The type doubles as the target order state sent to the server: 5 completes the trade and 6
    // cancels the order. These match the state codes initData switches on.
    if (type == 5) {
      dialog.setMsg("确认完成交易？");
    } else if (type == 6) {
      dialog.setMsg("确认取消订单？");
    }
    dialog.setPositiveButton("确定", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Confirming sends the update for this order. The result arrives in updateSuccess, which
        // closes the screen, so a new detail load does not follow.
        updateOrderStatePresent.updateOrderState(orderId, type);
      }
    });
    dialog.setNegativeButton("取消", new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    dialog.show();
  }

  /**
   * 删除订单弹窗
   */
  private void showDeleteDialog(String orderId) {
    AlertDialog dialog = new AlertDialog(OrderDetailActivity.this).builder();
    dialog.setMsg("确认删除选中商品？");
    dialog.setPositiveButton("确定", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The delete result arrives in deleteOrderSuccess, which closes the screen.
        deleteOrderPresent.deleteOrder(orderId);
      }
    });
    dialog.setNegativeButton("取消", new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    dialog.show();
  }

  @Override
  public void onRefundClick(int position, int type, int resultType, OrderDetailBean.OrderCommodityModelBean bean) {
    // Passes the adapter's mode, result type and commodity bean on to the after-sale screen
    // unchanged; position is not used here.
    Intent intent = new Intent(OrderDetailActivity.this, AfterSaleActivity.class);
    intent.putExtra("mode", type);
    intent.putExtra("resultType", resultType);
    intent.putExtra("cartBean", bean);
    startActivity(intent);
  }

  @Override
  public void getDetailSuccess(OrderDetailBean data) {
    // The bean is stored before initData runs, because getConfigTime and every click handler read
    // the field rather than the argument.
    detailBean = data;
    initData(detailBean);
  }

  @Override
  public void updateSuccess() {
    finish();
  }

  @Override
  public void deleteOrderSuccess() {
    finish();
  }

  @Override
  public void getSuccess(LogisticsBean bean) {
    Intent intent = new Intent(OrderDetailActivity.this, LogisticsMsgActivity.class);
    // Only the bean's list of logistics records is forwarded, cast to Serializable so it fits in a
    // single intent extra.
    intent.putExtra("logList", (Serializable) bean.getOrderLogisticsModels());
    startActivity(intent);
  }
}
