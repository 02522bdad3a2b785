/*
 * Lets the user pick one of six fixed top-up prices, set a quantity, choose between two payment
 * types and start a payment through ThreePayPresenter. The selected adapter position and
 * selectPayCount together give the total, which updateTvPayPrice redraws after each change to
 * either. The whoStick balance first comes from an intent extra and is queried again on each
 * resume through WhoStickCountPresent, whose callback overwrites the label. Payment results come
 * back through the ThreePayLeader callbacks, which only show a toast.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.ThreePayLeader;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickCountLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ThreePayPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.WhoStickCountPresent;
import com.cyrivan.my_module.adapter.TopUpPriceAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopUpActivity extends NetActivity implements View.OnClickListener, TopUpPriceAdapter.OnSelectChangeCallBack, ThreePayLeader, WhoStickCountLeader {

    private TopUpPriceAdapter mPriceAdapter;
    private TextView mTvPayCount;
    private TextView mTvPayPrice, tvYuE;
    private ImageView mIvWeChat;
    private ImageView mIvAliPay;
    private ThreePayPresenter mThreePayPresenter;
    private static final String PAY_TYPE_WX = "wxPay";
    private static final String PAY_TYPE_ALI = "aliPay";
    private String mPayType;
    private String mActivityID;
    private double mGoldCount;
    private double mUserSupportGold;
    private List<Double> mPriceList = new ArrayList<>();
    /**
     * Quantity multiplier: it starts at 1, the minus button never takes it below 1, and any new
     * price selection resets it to 1.
     */
    private int selectPayCount = 1;
    private WhoStickCountPresent countPresent;
    private String whoStick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        mThreePayPresenter = new ThreePayPresenter(getWorkerManager(), this);
        countPresent = new WhoStickCountPresent(getWorkerManager(), this);
        initView();
        // Preselects the PAY_TYPE_ALI channel, so mPayType is set before the pay button can be
        // tapped.
        selectAliPay();
    }

    /**
     * Price at the adapter's selected position times the quantity, e.g. 18 with quantity 3 gives
     * 54.0; a null entry counts as 0.
     */
    private double calculateTotalSupportMoney() {
        int i = mPriceAdapter.getSelectPosition();
        double price = mPriceList.get(i) == null ? 0 : mPriceList.get(i);
        return price * selectPayCount;
    }

    private void initView() {

        whoStick = getIntent().getStringExtra("whoStick");

        addTitleName(R.string.payTitle);
        RecyclerView rvPrice = (RecyclerView) findViewById(R.id.rvContent);
        TextView tvMinus = findViewById(R.id.tvMinus);
        tvMinus.setOnClickListener(this);
        tvYuE = findViewById(R.id.tvYuE);
        // Shows the balance passed in by the caller until the first count reply replaces it.
        tvYuE.setText(whoStick + "  " + getResources().getString(R.string.whoStickFont));

        mTvPayCount = findViewById(R.id.tvPayCount);
        TextView tvAdd = findViewById(R.id.tvAdd);
        tvAdd.setOnClickListener(this);
        mIvWeChat = findViewById(R.id.ivWeChat);
        LinearLayout lnWeChat = findViewById(R.id.lnWeChat);
        lnWeChat.setOnClickListener(this);
        mIvAliPay = findViewById(R.id.ivAliPay);
        LinearLayout lnAliPay = findViewById(R.id.lnAliPay);
        lnAliPay.setOnClickListener(this);
        mTvPayPrice = findViewById(R.id.tvPayPrice);
        TextView payNow = findViewById(R.id.tvPayNow);
        payNow.setOnClickListener(this);
        // setTopUpNumber also reassigns mPriceList, so the list given to the adapter is the same
        // object calculateTotalSupportMoney indexes.
        mPriceAdapter = new TopUpPriceAdapter(setTopUpNumber());
        mPriceAdapter.setOnSelectChangeCallBack(this);
        rvPrice.setAdapter(mPriceAdapter);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        // Shows the starting total before the user changes anything.
        updateTvPayPrice();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMinus) {
            // Decrements only when above 1, which keeps the quantity at 1 or more.
            if (selectPayCount <= 1) {
                Toast.makeText(TopUpActivity.this, "数量不能小于0", Toast.LENGTH_SHORT).show();
            } else {
                minusPayCount();
            }
        } else if (v.getId() == R.id.tvAdd) {
            addPayCount();
        } else if (v.getId() == R.id.lnWeChat) {
            selectWxPay();
        } else if (v.getId() == R.id.lnAliPay) {
            selectAliPay();
        } else if (v.getId() == R.id.tvPayNow) {
            hideSoftKeyboard();
            int selectQuery = mPriceAdapter.getSelectPosition();
            double selectCount = mPriceList.get(selectQuery);
            final String activityId = mActivityID;
            // Rounds the total to two decimals through a US-locale string so the decimal separator
            // is a dot on any device, e.g. 54.0 becomes "54.00" and parses back to 54.0.
            final double totalPrice = Double.valueOf(String.format(Locale.US, "%.2f", calculateTotalSupportMoney()));
            showLoading();
            // mPayType is only ever set by selectAliPay or selectWxPay, so it always holds one of
            // the two constants here.
            switch (mPayType) {
                case PAY_TYPE_WX:
                    // Both channels send the same values: unit price, quantity, activity id and
                    // rounded total.
                    mThreePayPresenter.payForWx((double) selectCount, selectPayCount, activityId, 0, totalPrice, 1);
                    break;
                case PAY_TYPE_ALI:
                    Log.i("aaa", "price===" + selectCount);
                    Log.i("aaa", "selectPayCount===" + selectPayCount);
                    Log.i("aaa", "activityId===" + activityId);
                    Log.i("aaa", "totalPrice===" + totalPrice);
                    mThreePayPresenter.payForAli((double) selectCount, selectPayCount, activityId, 0, totalPrice, 1);
                    break;
            }
        } else if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries the balance again each time the screen comes back to the front, so the label
        // follows changes made elsewhere.
        countPresent.getGoldCount();
    }

    private void addPayCount() {
        selectPayCount++;
        mTvPayCount.setText(String.valueOf(selectPayCount));
        updateTvPayPrice();
    }

    private void minusPayCount() {
        selectPayCount--;
        mTvPayCount.setText(String.valueOf(selectPayCount));
        updateTvPayPrice();
    }

    private void selectAliPay() {
        mPayType = PAY_TYPE_ALI;
        mIvWeChat.setImageResource(R.mipmap.sellect_no);
        mIvAliPay.setImageResource(R.mipmap.sellect_yes);
    }

    private void selectWxPay() {
        mPayType = PAY_TYPE_WX;
        mIvWeChat.setImageResource(R.mipmap.sellect_yes);
        mIvAliPay.setImageResource(R.mipmap.sellect_no);
    }

    /**
     * 选择金额更新界面
     */
    @Override
    public void selectChangeCallBack(int position, int count) {
        // Any price change resets the quantity to 1; the position and count arguments go unused
        // because the total reads the adapter's selection directly.
        selectPayCount = 1;
        mTvPayCount.setText(String.valueOf(selectPayCount));
        updateTvPayPrice();
    }

    private void updateTvPayPrice() {
        // Shows at most two decimals, e.g. 648 with quantity 2 displays as 1296.
        String price = new DecimalFormat("#.##").format(calculateTotalSupportMoney());
        mTvPayPrice.setText("¥  " + price);
    }

    @Override
    public void paySucceed() {
        Toast.makeText(TopUpActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void payFailure() {
        Toast.makeText(TopUpActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void payCancel() {
        Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void payNoMoneySuccess() {
        Toast.makeText(TopUpActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
    }

    private List<Double> setTopUpNumber() {
        // Fixed price tiers parsed to Double; their order sets the adapter positions that
        // calculateTotalSupportMoney looks up.
        String[] strings = new String[]{"6", "18", "60", "198", "328", "648"};
        mPriceList = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            mPriceList.add(Double.valueOf(strings[i]));
        }
        return mPriceList;
    }


    @Override
    public void getCountSuccess(Double gold) {
        // Replaces the text taken from the intent with the fetched balance, using at most two
        // decimals.
        NumberFormat formatter = new DecimalFormat("#.##");
        tvYuE.setText(formatter.format(gold) + "  " + getResources().getString(R.string.whoStickFont));
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }
}
