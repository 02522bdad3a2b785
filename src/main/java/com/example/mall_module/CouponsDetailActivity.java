/*
 * Shows one coupon's details from a CouponsBean passed in the launching Intent under "couponBean".
 * onCreate inflates the layout, reads the bean, binds the text views in initView and then fills
 * them in initData. initData must run after initView because every line in it writes to a bound
 * view.
 */
package com.example.mall_module;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsBean;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.HeatUtil;

public class CouponsDetailActivity extends NetActivity {
    private CouponsBean couponsBean;
    private TextView tvTopPrice;
    private TextView tvName;
    private TextView tvRemaining;
    private TextView tvUsingRange;
    private TextView tvTime;
    private TextView tvConditions;
    private TextView tvPrice;
    @SuppressLint("SetTextI18n")
    private void initData() {
        // Deduct type 1 shows the reduce amount with a yuan sign on top and a yuan suffix below.
        // Type 2 uses bean suffixes instead. Any other type leaves both price views with their
        // layout text.
        if (couponsBean.getDeducttType() == 1){
            tvTopPrice.setText("￥"+ HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())));
            tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt()))+"元");
        }else if (couponsBean.getDeducttType() == 2){
            tvTopPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt()))+"豆");
            tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt()))+"应援豆");
        }
        tvName.setText(couponsBean.getCouponName());
        // Remaining is total minus received. For example, a total of 100 with 30 received shows
        // "(剩余70张,限领" followed by the limit and "张)".
        int remaining = couponsBean.getTotalNum() - couponsBean.getReceiveNum();

        tvRemaining.setText("(剩余" + remaining + "张" + ",限领" + couponsBean.getLimitNum() + "张" + ")");

        if (couponsBean.getScope() == 1) {
            tvUsingRange.setText("全场通用");
        } else if (couponsBean.getScope() == 2) {
            // Category names are joined with "/" and no trailing separator, so [A, B, C] becomes
            // "A/B/C" and a single entry gives just "A". A scope outside 1 to 3 leaves the range
            // view unchanged.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < couponsBean.getCategorys().size(); i++) {
                stringBuffer.append(couponsBean.getCategorys().get(i));
                if (i != couponsBean.getCategorys().size() - 1) {
                    stringBuffer.append("/");
                }
            }
            tvUsingRange.setText("限 " + stringBuffer.toString() + " 可用");
        }else if (couponsBean.getScope() == 3){
            // This is the same join as scope 2, but over each commodity info's name.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < couponsBean.getCommodityInfos().size(); i++) {
                stringBuffer.append(couponsBean.getCommodityInfos().get(i).getCommodityName());
                if (i != couponsBean.getCommodityInfos().size()-1){
                    stringBuffer.append("/");
                }
            }
            tvUsingRange.setText("限 " + stringBuffer.toString() + " 可用");
        }

        // Valid type 1 has fixed begin and end times, parsed with the yyyy-MM-dd HH:mm:ss pattern
        // and reformatted by DatesUtil.changeDian. Any other type shows a day count that starts
        // from receipt.
        if (couponsBean.getValidType()== 1){
            String beginTime = DatesUtil.changeDian(
                    DatesUtil.getStringToDate(couponsBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss")
            );
            String endTime = DatesUtil.changeDian(
                    DatesUtil.getStringToDate(couponsBean.getEndTime(), "yyyy-MM-dd HH:mm:ss")
            );
            tvTime.setText("使用期限：" + beginTime + "至" + endTime);
        }else {
            tvTime.setText("领取后"+couponsBean.getValidDays()+"天有效");
        }
        // The full amount is parsed only for the zero test, so "0" and "0.00" both show the
        // no-limit text. Otherwise the raw string is shown, e.g. "50" gives "订单满50元可用".
        if (Double.valueOf(couponsBean.getFullAmt())==0){
            tvConditions.setText("无限制");
        }else {
            tvConditions.setText("订单满" + couponsBean.getFullAmt() + "元可用");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_coupons_detail);
        // The bean is read before initData, which uses it throughout.
        couponsBean = (CouponsBean) getIntent().getSerializableExtra("couponBean");
        initView();
        initData();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvPageTitle)).setText("优惠券详情");
        tvTopPrice = findViewById(R.id.coupons_detail_top_price);
        tvName = findViewById(R.id.coupons_detail_name);
        tvRemaining = findViewById(R.id.coupons_detail_remaining);
        tvUsingRange = findViewById(R.id.coupons_detail_using_range);
        tvTime = findViewById(R.id.coupons_detail_time);
        tvConditions = findViewById(R.id.coupons_detail_conditions);
        tvPrice = findViewById(R.id.coupons_detail_price);
    }
}
