/*
 * Shows the outcome of a payment from two intent extras: a result string and the order bean with
 * amounts. onCreate reads both, binds the views, then fills them once in initData. The result
 * string chooses whether the success or failure layout is shown. The two buttons leave through
 * ARouter to the order list or to the main screen.
 */
package com.example.mall_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;

public class PayResultActivity extends NetActivity implements View.OnClickListener{

  private LinearLayout llSuccess; //成功布局
  private LinearLayout llError; //失败布局
  private TextView tvSuccessPrice; //成功金额
  private TextView tvDeduct; //成功抵扣应捐豆
  private TextView tvBack; //成功返还应捐豆
  private TextView tvErrorPrice; //失败总金额
  private TextView tvWhy; //失败原因
  private TextView tvToViewOrder; //查看订单
  private TextView tvBackMall; //返回商城首页

  /**
   * Expected to be "success", "error" or "cancelError". It must be present, because initData calls
   * equals on it.
   */
  private String payResult;

  /**
   * Arrives under the "totalPrice" extra and supplies the paid amount and the two bean counts. It
   * must be present, because initData reads its fields.
   */
  private CreateOrderBean bean;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_result);

    payResult = getIntent().getStringExtra("pay_result");
    bean = (CreateOrderBean) getIntent().getSerializableExtra("totalPrice");
    initView();
    initData();
  }

  private void initView(){
    ((TextView)findViewById(R.id.tvPageTitle)).setText("支付结果");

    llSuccess = (LinearLayout) findViewById(R.id.pay_result_success);
    llError = (LinearLayout) findViewById(R.id.pay_result_error);

    tvSuccessPrice = (TextView) findViewById(R.id.pay_result_success_price);
    tvDeduct = (TextView) findViewById(R.id.pay_result_success_deduct_bean);
    tvBack = (TextView) findViewById(R.id.pay_result_success_back_bean);

    tvErrorPrice = (TextView) findViewById(R.id.pay_result_total_price);
    tvWhy = (TextView) findViewById(R.id.pay_result_why);
    tvToViewOrder = (TextView) findViewById(R.id.pay_result_to_view_order);
    tvBackMall = (TextView) findViewById(R.id.pay_result_back_mall);

    tvToViewOrder.setOnClickListener(this);
    tvBackMall.setOnClickListener(this);
  }

  private void initData(){
    // Both failure values show the error layout and differ only in the reason text. Any other
    // value leaves both layouts as the XML defines them.
    if (payResult.equals("error")){
      tvWhy.setText("原因：系统繁忙");
      llSuccess.setVisibility(View.GONE);
      llError.setVisibility(View.VISIBLE);
    }else if (payResult.equals("success")){
      llSuccess.setVisibility(View.VISIBLE);
      llError.setVisibility(View.GONE);
    }else if (payResult.equals("cancelError")){
      llSuccess.setVisibility(View.GONE);
      llError.setVisibility(View.VISIBLE);
      tvWhy.setText("原因：支付取消");
    }

    // Texts for both layouts are filled whatever the result, because only one of the two layouts
    // is shown.
    tvErrorPrice.setText("订单金额：" + bean.payAmt + "元");
    tvSuccessPrice.setText("金额：" + bean.payAmt + "元");
    tvDeduct.setText(String.format("扣除应捐豆：%s", bean.payScore + "豆"));
    tvBack.setText(String.format("返现应捐豆：%s", bean.giveScore + "豆"));
  }

  @Override
  public void onClick(View v) {
    // The order-list route takes no extras. The home route opens the main activity with currentTab
    // set to 3.
    if (v.getId() == R.id.pay_result_to_view_order){
      //查看订单
      ARouter.getInstance().build("/mall_module/order_list").navigation();
    }else if (v.getId() == R.id.pay_result_back_mall) {
      //返回首页
      ARouter.getInstance().build("/app/main_activity").withInt("currentTab", 3).navigation();
    }
  }
}
