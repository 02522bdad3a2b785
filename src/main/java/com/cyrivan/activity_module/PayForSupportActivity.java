/*
 * Lets the user buy support units for one activity: pick a price tier, set a quantity, cover part
 * of the cost with support gold, and pay the rest through Alipay, WeChat Pay or a zero-amount
 * order. The tier list and both gold values arrive in getSupportGoldPayParamSucceed. Every change
 * of tier, quantity or server data rewrites the deduction field to calculateMaxSupportGold. The
 * field's TextWatcher then caps any larger entry and refreshes the payable amount. The pay button
 * passes price, quantity, deduction and remainder to ThreePayPresenter, whose callbacks report the
 * outcome.
 */
package com.cyrivan.activity_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.activity_module.adapter.PriceAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PriceBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportGoldPayParamLeader;
import com.cyrivan.commonlib.mvpElement.leader.ThreePayLeader;
import com.cyrivan.commonlib.mvpElement.presenter.SupportGoldPayParamPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ThreePayPresenter;
import com.cyrivan.commonlib.util.NumUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 购买应援金页面
 */
public class PayForSupportActivity extends NetActivity implements View.OnClickListener, TextWatcher,
        PriceAdapter.OnSelectChangeCallBack, ThreePayLeader, SupportGoldPayParamLeader {

    /**
     * The two values mPayType can hold, matched by the switch in onClick.
     */
    private static final String PAY_TYPE_ALI = "aliPay";
    private static final String PAY_TYPE_WX = "wxPay";
    private SupportGoldPayParamPresenter mSupportGoldPayParamPresenter;//获取参与支持金活动支付前的参数
    private ThreePayPresenter mThreePayPresenter;//三方支付
    private TextView mTvMoneyDeduction;
    private PriceAdapter mPriceAdapter;
    private TextView mTvPayCount;
    private ImageView mIvAliPay;
    private ImageView mIvWeChat;
    private TextView mTvPayPrice;
    private EditText mEtSupportGold;
    private String mPayType;
    /**
     * One of three caps on the deduction; shown as the most that can be used this time.
     */
    private double mUserSupportGold;//用户应援金--用于支付
    /**
     * The adapter is built on this same list object, so the list is refilled in place rather than
     * replaced.
     */
    private List<PriceBean> mPriceList = new ArrayList<>();
    private String mActivityID;
    /**
     * Another cap on the deduction; shown as the user's balance.
     */
    private double mGoldCount;//用于用户花费
    /**
     * Kept at 1 or more by the minus check and the tier loop, and at most the tier's totalAmount
     * by addPayCount.
     */
    private int selectPayCount = 1;//选择数量


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_support);
        mSupportGoldPayParamPresenter = new SupportGoldPayParamPresenter(getWorkerManager(), this);
        mThreePayPresenter = new ThreePayPresenter(getWorkerManager(), this);
        mActivityID = getIntent().getStringExtra("activityId");
        if (mActivityID == null) {
            finish();
            return;
        }
        initView();
        getSupportGoldPay();
        // Alipay is the default, so mPayType is already set when pay is pressed.
        selectAliPay();
    }

    private void getSupportGoldPay() {
        showLoading();
        mSupportGoldPayParamPresenter.getSupportGoldPayParam(mActivityID);
    }

    private double calculateMaxSupportGold() {
        // The deduction cannot exceed the order total or either gold value, e.g. 2 units at 50
        // (100), mGoldCount 80 and mUserSupportGold 60 give 60.
        return Math.min(Math.min(calculateTotalSupportMoney(), mGoldCount), mUserSupportGold);
    }

    /**
     * 计算应援金额
     */
    private double calculateTotalSupportMoney() {
        // Needs mPriceList to hold the adapter's selected position, so it is only usable after the
        // price list has arrived.
        int selectPosition = mPriceAdapter.getSelectPosition();
        double singlePrice = mPriceList.get(selectPosition).price == null ? 0 :
                mPriceList.get(selectPosition).price;
        return singlePrice * selectPayCount;
    }

    /**
     * 初始化页面
     */
    private void initView() {
        addTitleName(R.string.support_detail_);

        RecyclerView rvContent = findViewById(R.id.rvContent);
        TextView tvMinus = findViewById(R.id.tvMinus);
        tvMinus.setOnClickListener(this);
        mTvPayCount = findViewById(R.id.tvPayCount);
        TextView tvAdd = findViewById(R.id.tvAdd);
        tvAdd.setOnClickListener(this);
        mTvMoneyDeduction = findViewById(R.id.tvMoneyDeduction);
        mEtSupportGold = findViewById(R.id.etSupportGold);
        mEtSupportGold.addTextChangedListener(this);

        mIvWeChat = findViewById(R.id.ivWeChat);
        LinearLayout lnWeChat = findViewById(R.id.lnWeChat);
        lnWeChat.setOnClickListener(this);
        mIvAliPay = findViewById(R.id.ivAliPay);
        LinearLayout lnAliPay = findViewById(R.id.lnAliPay);
        lnAliPay.setOnClickListener(this);
        mTvPayPrice = findViewById(R.id.tvPayPrice);
        TextView tvPayNow = findViewById(R.id.tvPayNow);
        tvPayNow.setOnClickListener(this);

        mPriceAdapter = new PriceAdapter(mPriceList);
        mPriceAdapter.setOnSelectChangeCallBack(this);
        rvContent.setAdapter(mPriceAdapter);

        findViewById(R.id.tvLeft).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMinus) {
            // The count never drops below 1.
            if (selectPayCount <= 1) {
                ToastUtils.showShort("数量不能小于0");
                return;
            }
            minusPayCount();
        } else if (v.getId() == R.id.tvAdd) {
            addPayCount();
        } else if (v.getId() == R.id.lnWeChat) {
            selectWxPay();
        } else if (v.getId() == R.id.lnAliPay) {
            selectAliPay();
        } else if (v.getId() == R.id.tvPayNow) {//点击支付
            hideSoftKeyboard();
            // A tier with no stock cannot be paid for at any quantity.
            if (mPriceList.get(mPriceAdapter.getSelectPosition()).totalAmount == 0) {
                ToastUtils.showLong("当前应援金额超出库存限制，暂不能应援");
                return;
            }
            //应援金额--也就是所有参加活动的金额
            double payActivityMoney = getEtSupportGold();
            //单价
            int selectPosition = mPriceAdapter.getSelectPosition();
            double price = mPriceList.get(selectPosition).price == null ? 0 :
                    mPriceList.get(selectPosition).price;
            String activityID = mActivityID;
            //扣除金额--用于支付的金额
            double payMoney = Double.valueOf(String.format(Locale.US, "%.2f", calculateTotalSupportMoney() - getEtSupportGold()));

            showLoading();
            // A zero remainder means the gold deduction covers the whole order.
            if (payMoney == 0) {
                //调用零元支付
                mThreePayPresenter.payForZero(price, selectPayCount, activityID, payActivityMoney, payMoney, 0);
            } else {
                // mPayType is only ever PAY_TYPE_ALI or PAY_TYPE_WX, set by selectAliPay and
                // selectWxPay.
                switch (mPayType) {
                    case PAY_TYPE_ALI:
                        //调用支付宝
                        mThreePayPresenter.payForAli(price, selectPayCount, activityID, payActivityMoney, payMoney, 0);
                        break;
                    case PAY_TYPE_WX:
                        //调用微信
                        mThreePayPresenter.payForWx(price, selectPayCount, activityID, payActivityMoney, payMoney, 0);
                        break;
                }
            }
        } else if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            finish();
        }
    }

    private void addPayCount() {
        // Stock of the selected tier caps the count, e.g. totalAmount 3 blocks a fourth unit.
        if (selectPayCount >= mPriceList.get(mPriceAdapter.getSelectPosition()).totalAmount) {
            ToastUtils.showLong("数量超出库存限制");
            return;
        }
        selectPayCount++;
        mTvPayCount.setText(String.valueOf(selectPayCount));
        // Resets the deduction to the new maximum; the setText fires onTextChanged, which
        // refreshes the payable price.
        updateEtSupportGold();
    }

    private void minusPayCount() {
        selectPayCount--;
        mTvPayCount.setText(String.valueOf(selectPayCount));
        updateEtSupportGold();
    }

    /**
     * 选择支付宝
     */
    private void selectAliPay() {
        mPayType = PAY_TYPE_ALI;
        mIvWeChat.setImageResource(R.mipmap.ic_pay_nomal);
        mIvAliPay.setImageResource(R.mipmap.ic_pay_select);
    }

    /**
     * 选择微信
     */
    private void selectWxPay() {
        mPayType = PAY_TYPE_WX;
        mIvWeChat.setImageResource(R.mipmap.ic_pay_select);
        mIvAliPay.setImageResource(R.mipmap.ic_pay_nomal);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        double etSupportGold = getEtSupportGold();
        // The small tolerance keeps float noise from counting as an overrun; with a maximum of 60,
        // typing 75 rewrites the field to "60.00".
        if (etSupportGold - calculateMaxSupportGold() >= 0.0000001) {
            //当前应援值超过最大可用应援值
            String format = String.format(Locale.US, "%.2f", calculateMaxSupportGold());
            // This setText runs onTextChanged again; the value now fits the maximum, so that pass
            // updates the price.
            mEtSupportGold.setText(format);
            // Moves the cursor to the end of the rewritten text so typing continues after it.
            mEtSupportGold.setSelection(format.length());
        } else {
            updateTvPayPrice();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void selectChangeCallBack(int positionBefore, int positionAfter) {
        // Switching the price tier keeps the count within that tier's stock and resets the
        // deduction to that tier's maximum.
        while (selectPayCount > 1 && selectPayCount > mPriceList.get(positionAfter).totalAmount) {
            // For example, a count of 5 on a tier with totalAmount 3 drops to 3, and a tier with
            // totalAmount 0 stops the loop at 1.
            selectPayCount--;
        }
        mTvPayCount.setText(String.valueOf(selectPayCount));
        updateEtSupportGold();
    }

    private void updateEtSupportGold() {
        mEtSupportGold.setText(String.format(Locale.US, "%.2f", calculateMaxSupportGold()));
    }

    private void updateTvPayPrice() {
        double etSupportGold = getEtSupportGold();
        // Not rounded here, e.g. a total of 100 with a deduction of 60 shows "¥ 40.00".
        double payMoney = calculateTotalSupportMoney() - etSupportGold;
        mTvPayPrice.setText(String.format("¥ %s", String.format("%.2f", payMoney)));
    }

    private double getEtSupportGold() {
        String etSupportGold = mEtSupportGold.getText().toString();
        // An empty or non-numeric field counts as 0, meaning no deduction.
        return NumUtil.isDouble(etSupportGold) ? Double.valueOf(etSupportGold) : 0;
    }

    @Override
    public void paySucceed() {
        ToastUtils.showLong("支付成功");
        // Opens the detail screen but keeps this one open, unlike payNoMoneySuccess, which also
        // finishes.
        Intent intent = new Intent(this, SupportOffLineDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void payFailure() {
        ToastUtils.showLong("支付失败");
    }

    @Override
    public void payCancel() {
        ToastUtils.showLong("取消支付");
    }

    @Override
    public void payNoMoneySuccess() {
        ToastUtils.showLong("支付成功");
        Intent intent = new Intent(this, SupportOffLineDetailActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void getSupportGoldPayParamSucceed(List<PriceBean> priceList, double supportGold, double goldCount) {
        // Refills the shared list in place so the adapter sees the new tiers through
        // notifyDataSetChanged.
        mPriceList.clear();
        mPriceList.addAll(priceList);
        mPriceAdapter.notifyDataSetChanged();
        this.mUserSupportGold = supportGold;
        this.mGoldCount = goldCount;

        // mUserSupportGold is formatted to two decimals, while goldCount goes in through %s
        // exactly as the double prints.
        mTvMoneyDeduction.setText(String.format("%s%s\n%s%s",
                "本次最多可使用", String.format("%.2f", mUserSupportGold),
                "您的应援金余额为", goldCount));

        mTvPayCount.setText(String.valueOf(selectPayCount));

        // Setting the field fires onTextChanged, which fills in the payable price for the first
        // time.
        double value = calculateMaxSupportGold();
        mEtSupportGold.setText(String.format(Locale.US, "%.2f", value));
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }
}
