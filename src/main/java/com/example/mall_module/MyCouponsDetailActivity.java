/*
 * Shows the details of one coupon that arrives as the serialized "couponBean" intent extra.
 * onCreate reads the bean, initView looks up the text views, and initData fills them from the
 * bean. The price text depends on the deduct type, the usage-range text on the scope, and the
 * condition text on the minimum order amount.
 */
package com.example.mall_module;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyCouponsBean;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.HeatUtil;

public class MyCouponsDetailActivity extends NetActivity {
    private MyCouponsBean couponsBean;
    private TextView tvTopPrice,tvName,tvRemaining,tvUsingRange,tvTime,tvConditions,tvPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_coupons_detail);
        // Must run before initData, which reads couponsBean with no null check.
        couponsBean = (MyCouponsBean) getIntent().getSerializableExtra("couponBean");
        // initView must come after setContentView so findViewById finds the layout's views, and
        // before initData, which writes to these fields.
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvPageTitle)).setText("优惠券详情");
        tvTopPrice = findViewById(R.id.coupons_detail_top_price);
        tvName = findViewById(R.id.coupons_detail_name);
        tvRemaining = findViewById(R.id.coupons_detail_remaining);
        tvUsingRange = findViewById(R.id.coupons_detail_using_range);
        tvTime = findViewById(R.id.coupons_detail_time);
        tvConditions = findViewById(R.id.coupons_detail_conditions);
        tvPrice = findViewById(R.id.coupons_detail_price);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Type 1 shows the reduce amount as money and type 2 as beans. Any other value leaves both
        // price views with their layout text.
        if(couponsBean.getDeducttType() == 1){
            tvTopPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())));
            tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())) + "元");
        }else if (couponsBean.getDeducttType() == 2){
            tvTopPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())) + "豆");
            tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())) + "应援豆");
        }
        tvName.setText(couponsBean.getCouponName());
        // Scope 1 is store-wide, scope 2 lists categories and scope 3 lists commodity names. Any
        // other scope leaves the range view untouched.
        if(couponsBean.getScope() == 1){
            tvUsingRange.setText("全场通用");
        }else if(couponsBean.getScope() == 2){
            StringBuffer buffer = new StringBuffer();
            for(int i = 0;i<couponsBean.getCategorys().size();i++){
                buffer.append(couponsBean.getCategorys().get(i));
                // Adds a separator after every item but the last, so ["A","B","C"] gives "A/B/C".
                // An empty list yields just the surrounding text.
                if(i != couponsBean.getCategorys().size()-1){
                    buffer.append("/");
                }
            }
            tvUsingRange.setText("限 " + buffer.toString() + " 可用");
        }else if(couponsBean.getScope() == 3){
            StringBuffer buffer = new StringBuffer();
            for(int i = 0;i<couponsBean.getCommodityInfos().size();i++){
                buffer.append(couponsBean.getCommodityInfos().get(i).getCommodityName());
                if(i != couponsBean.getCommodityInfos().size()-1){
                    buffer.append("/");
                }
            }
            tvUsingRange.setText("限 " + buffer.toString() + " 可用");
        }
        // Both times are parsed with the same pattern, so the bean's strings must match
        // "yyyy-MM-dd HH:mm:ss".
        String beginTime = DatesUtil.changeDian(DatesUtil.getStringToDate(couponsBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
        String endTime = DatesUtil.changeDian(DatesUtil.getStringToDate(couponsBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
        tvTime.setText(beginTime + "至" + endTime);
        // A full amount that parses to 0 means no minimum. Otherwise the raw string is shown
        // unformatted, unlike the reduce amount above.
        tvConditions.setText(Double.valueOf(couponsBean.getFullAmt()) == 0 ? "无限制" : "订单满" + couponsBean.getFullAmt() + "元可用");
    }
}
