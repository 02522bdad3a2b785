/*
 * Displays the details of one coupon, received as a serialized CouponsDetailBean in the
 * "couponBean" extra. onCreate loads the bean, initView binds the text views, and then initData
 * fills them in. This order is required because initData reads both the bean and the views. Each
 * section picks its wording from a numeric type field: the deduct type, scope and validity type.
 */
package com.example.mall_module;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsDetailBean;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.HeatUtil;

public class ProductCouponsDetailActivity extends NetActivity {

  private TextView tvPrice, tvUsingRange, tvName, tvConditions, tvTopPrice, tvTime, tvRemaining;
  /**
   * Set from the intent in onCreate; initData assumes it is non-null.
   */
  private CouponsDetailBean couponsBean;

  @SuppressLint("SetTextI18n")
  private void initData() {
    // Deduct type 1 is shown with money units and type 2 with bean units. Any other type leaves
    // both price views at their layout text.
    if (couponsBean.getDeducttType() == 1) {
      tvTopPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())));
      tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())) + "元");
    } else if (couponsBean.getDeducttType() == 2) {
      tvTopPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())) + "豆");
      tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())) + "应援豆");
    }
    tvName.setText(couponsBean.getCouponName());
    // Remaining count is total minus received. For example, 100 total and 37 received shows
    // "剩余63张" along with the per-user limit.
    int remaining = couponsBean.getTotalNum() - couponsBean.getReceiveNum();
    tvRemaining.setText("(剩余" + remaining + "张,限领" + couponsBean.getLimitNum() + "张)");
    // Scope 1 is store-wide, scope 2 lists the category names, and scope 3 lists the commodity
    // names. Any other scope leaves the range view at its layout text.
    if (couponsBean.getScope() == 1) {
      tvUsingRange.setText("全场通用");
    } else if (couponsBean.getScope() == 2) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < couponsBean.getCategorys().size(); i++) {
        sb.append(couponsBean.getCategorys().get(i));
        // The separator is skipped after the last index, so ["A","B","C"] becomes "A/B/C". An
        // empty list yields the label with nothing between its two parts.
        if (i != couponsBean.getCategorys().size() - 1)
          sb.append("/");
      }
      tvUsingRange.setText("限 " + sb.toString() + " 可用");
    } else if (couponsBean.getScope() == 3) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < couponsBean.getCommodityInfos().size(); i++) {
        sb.append(couponsBean.getCommodityInfos().get(i).getCommodityName());
        if (i != couponsBean.getCommodityInfos().size() - 1)
          sb.append("/");
      }
      tvUsingRange.setText("限 " + sb.toString() + " 可用");
    }
    // Validity type 1 shows a fixed window by parsing both times with the same pattern and
    // reformatting them through changeDian. Any other type shows a relative window of getValidDays
    // days.
    if (couponsBean.getValidType() == 1) {
      String beginTiem = DatesUtil.changeDian(DatesUtil.getStringToDate(couponsBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
      String endTime = DatesUtil.changeDian(DatesUtil.getStringToDate(couponsBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
      tvTime.setText("使用期限：" + beginTiem + "至" + endTime);
    } else {
      tvTime.setText("领取后" + couponsBean.getValidDays() + "天有效");
    }
    // fullAmt is compared numerically, so "0" and "0.00" both show the no-limit label. Otherwise
    // the raw string is used, e.g. "99" gives "订单满99元可用".
    tvConditions.setText(Double.valueOf(couponsBean.getFullAmt()) == 0 ? "无限制" :
            "订单满" + couponsBean.getFullAmt() + "元可用");
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mall_coupons_detail);
    couponsBean = (CouponsDetailBean) getIntent().getSerializableExtra("couponBean");
    initView();
    initData();
  }

  private void initView() {
    ((TextView) findViewById(R.id.tvPageTitle)).setText("优惠券详情");
    tvTopPrice = (TextView) findViewById(R.id.coupons_detail_top_price);
    tvName = (TextView) findViewById(R.id.coupons_detail_name);
    tvRemaining = (TextView) findViewById(R.id.coupons_detail_remaining);
    tvUsingRange = (TextView) findViewById(R.id.coupons_detail_using_range);
    tvTime = (TextView) findViewById(R.id.coupons_detail_time);
    tvConditions = (TextView) findViewById(R.id.coupons_detail_conditions);
    tvPrice = (TextView) findViewById(R.id.coupons_detail_price);
  }
}
