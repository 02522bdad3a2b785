/*
 * Shows the payment-method screen for one order, which arrives as a serialized CreateOrderBean in
 * the "orderBean" extra. onCreate builds three presenters and requests the balance, then initView
 * binds the views and initData shows the price and starts a countdown to the order's timeout. The
 * radio group keeps mPayType current. The confirm button dispatches on mPayType to a presenter or
 * to FriendPaidActivity. Every presenter callback opens PayResultActivity with an outcome string
 * and the order bean, then finishes this screen.
 */
package com.example.mall_module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;
import com.cyrivan.commonlib.mvpElement.leader.ThreePayLeader;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickPayLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ThreePayPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.WhoStickCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.WhoStickPresenter;
import com.cyrivan.commonlib.util.DatesUtil;

public class PaymentMethodActivity extends NetActivity implements View.OnClickListener, ThreePayLeader,
        WhoStickCountLeader, WhoStickPayLeader {

  /**
   * Handles Alipay and WeChat payments and reports back through the ThreePayLeader callbacks.
   */
  private ThreePayPresenter mThreePayPresenter;
  /**
   * Loaded in onCreate before initData runs, because initData and onClick read payAmt, the timeout
   * time and the order number from it; the screen must be started with the "orderBean" extra.
   */
  private CreateOrderBean bean;
  /**
   * Pays from the in-app balance and reports through whoPaySuccess and whoPayError.
   */
  private WhoStickPresenter whoStickPresenter;
  /**
   * Fetches the balance, which comes back through getCountSuccess.
   */
  private WhoStickCountPresent countPresent;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mall_payment_method);
    bean = (CreateOrderBean) getIntent().getSerializableExtra("orderBean");
    mThreePayPresenter = new ThreePayPresenter(getWorkerManager(), this);
    countPresent = new WhoStickCountPresent(getWorkerManager(), this);
    whoStickPresenter = new WhoStickPresenter(getWorkerManager(), this);
    countPresent.getGoldCount();
    initView();
    initData();
  }

  /**
   * Holds one of the four PAY_TYPE constants. initData sets it to aliPay before the listener is
   * attached, so the switch in onClick never sees null.
   */
  private String mPayType;
  private static final String PAY_TYPE_ALI = "aliPay";
  private static final String PAY_TYPE_WX = "wxPay";
  private static final String PAY_TYPE_FRIEND = "friendPay";
  private static final String PAY_TYPE_YYB = "yybPay";

  private TextView tvRight, tvPrice, tvConfirmPay, tvBalance;
  private RadioGroup rgPay;
  private RadioButton rbZfb, rbWx, rbFriend, rbYyb;
  /**
   * Kept in a field so onDestroy can cancel it.
   */
  private CountDownTimer countDownTimer;

  private void initView() {
    ((TextView) findViewById(R.id.tvPageTitle)).setText("选择支付方式");
    tvRight = (TextView) findViewById(R.id.tvRight);
    tvRight.setTextColor(Color.parseColor("#FF5858"));
    rgPay = (RadioGroup) findViewById(R.id.rg_pay);
    rbZfb = (RadioButton) findViewById(R.id.rbZfb);
    rbWx = (RadioButton) findViewById(R.id.rbWx);
    rbYyb = (RadioButton) findViewById(R.id.rbYyb);
    rbFriend = (RadioButton) findViewById(R.id.rbFriend);
    tvPrice = (TextView) findViewById(R.id.pay_total_price);
    tvConfirmPay = (TextView) findViewById(R.id.confirm_pay_btn);
    tvBalance = (TextView) findViewById(R.id.yyb_balance);
    tvConfirmPay.setOnClickListener(this);
  }

  /**
   * Ticks once a second and writes the remaining time, formatted by DatesUtil.getMMSS, into
   * tvRight; CountDownTimer reads time as milliseconds.
   */
  private void countDownTime(long time) {
    countDownTimer = new CountDownTimer(time, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        tvRight.setText(DatesUtil.getMMSS(millisUntilFinished));
      }

      @Override
      public void onFinish() {

      }
    }.start();
  }

  private void initData() {
    // payAmt is shown as the raw string after the currency sign, with no number formatting.
    tvPrice.setText("￥" + bean.payAmt);
    mPayType = PAY_TYPE_ALI;
    // The countdown length is the timeout value minus the current time, both parsed with the same
    // pattern. For example, a difference of 900000 gives a 15-minute countdown.
    countDownTime(DatesUtil.getStringToDate(bean.getTimeoutTime(), "yyyy-MM-dd HH:mm:ss") -
            DatesUtil.getStringToDate(DatesUtil.getNowTime(), "yyyy-MM-dd HH:mm:ss"));
    rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches none of the four buttons leaves mPayType unchanged.
        if (checkedId == R.id.rbZfb) {
          mPayType = PAY_TYPE_ALI;
        } else if (checkedId == R.id.rbWx) {
          mPayType = PAY_TYPE_WX;
        } else if (checkedId == R.id.rbYyb) {
          mPayType = PAY_TYPE_YYB;
        } else if (checkedId == R.id.rbFriend) {
          mPayType = PAY_TYPE_FRIEND;
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.confirm_pay_btn) {
      hideSoftKeyboard();
      // The same parsed amount is passed as both the first and the fifth argument to the
      // third-party pay calls.
      double pay = Double.parseDouble(bean.payAmt);
      // Loading is shown before dispatch. The presenter branches end in a callback that finishes
      // this activity, but the friend branch has no callback, so it dismisses the loading itself.
      showLoading();
      switch (mPayType) {
        case PAY_TYPE_ALI:
          mThreePayPresenter.payForAli(pay, 1, bean.getOrderNo(), 0, pay, 2);
          break;
        case PAY_TYPE_WX:
          mThreePayPresenter.payForWx(pay, 1, bean.getOrderNo(), 0, pay, 2);
          break;
        case PAY_TYPE_YYB:
          whoStickPresenter.whoPay(pay, bean.getOrderNo());
          break;
        case PAY_TYPE_FRIEND:
          // Friend pay hands the amount string and order number to FriendPaidActivity, and this
          // screen stays open underneath it.
          Intent intent = new Intent(this, FriendPaidActivity.class);
          intent.putExtra("totalPrice", bean.payAmt);
          intent.putExtra("orderNo", bean.getOrderNo());
          startActivity(intent);
          dismissLoading();
          break;
      }
    }
  }

  /**
   * Each outcome callback opens PayResultActivity and calls finish so Back does not return to this
   * screen; the "totalPrice" extra carries the whole order bean, not a price.
   */
  @Override
  public void paySucceed() {
    Intent intent = new Intent(this, PayResultActivity.class);
    intent.putExtra("pay_result", "success");
    intent.putExtra("totalPrice", bean);
    startActivity(intent);
    finish();
  }

  @Override
  public void payFailure() {
    Intent intent = new Intent(this, PayResultActivity.class);
    intent.putExtra("pay_result", "error");
    intent.putExtra("totalPrice", bean);
    startActivity(intent);
    finish();
  }

  @Override
  public void payCancel() {
    Intent intent = new Intent(this, PayResultActivity.class);
    intent.putExtra("pay_result", "cancelError");
    intent.putExtra("totalPrice", bean);
    startActivity(intent);
    finish();
  }

  /**
   * A payment that needs no money is reported with the same "success" outcome as a paid one.
   */
  @Override
  public void payNoMoneySuccess() {
    Intent intent = new Intent(this, PayResultActivity.class);
    intent.putExtra("pay_result", "success");
    intent.putExtra("totalPrice", bean);
    startActivity(intent);
    finish();
  }

  @Override
  public void getCountSuccess(Double count) {
    // The balance is appended using Double's string form, so 12.5 shows as "余额：12.5".
    tvBalance.setText("余额：" + count);
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops onTick from writing to tvRight after the activity is destroyed; the null
    // check covers an onCreate that failed before initData.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  /**
   * Balance payments map to the same success and error outcomes as third-party payments.
   */
  @Override
  public void whoPaySuccess() {
    Intent intent = new Intent(this, PayResultActivity.class);
    intent.putExtra("pay_result", "success");
    intent.putExtra("totalPrice", bean);
    startActivity(intent);
    finish();
  }

  @Override
  public void whoPayError() {
    Intent intent = new Intent(this, PayResultActivity.class);
    intent.putExtra("pay_result", "error");
    intent.putExtra("totalPrice", bean);
    startActivity(intent);
    finish();
  }
}
