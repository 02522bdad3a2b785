/*
 * Binds the coupon rows offered when choosing a coupon. Each row shows the deduction type,
 * reduction amount, minimum-spend condition, validity period and usable scope, and whether the
 * coupon can be used. The constructor's mPosition picks which row shows the check mark, offset by
 * one. Taps reach the onClick receiver only for coupons whose isSupport is true.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderBean;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class ChooseCouponsAdapter extends RecyclerView.Adapter<ChooseCouponsAdapter.ViewHolder> {
    private List<PreViewOrderBean.CouponsBean> results;
    private Context context;
    private onClick onClick;
    /**
     * One-based index of the marked coupon. A value of 0, or any value above the list size, marks
     * no row.
     */
    private int mPosition;

    public void setOnClick(ChooseCouponsAdapter.onClick onClick) {
        this.onClick = onClick;
    }

    public ChooseCouponsAdapter(Context context, List<PreViewOrderBean.CouponsBean> results, int mPosition) {
        this.results = results;
        this.context = context;
        this.mPosition = mPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_coupons_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final PreViewOrderBean.CouponsBean couponsBean = results.get(position);

        // Deduct type 1 shows the yuan sign and type 2 the bean label in front of the amount.
        // Other types set no text here.
        if (couponsBean.getDeducttType() == 1) {
            viewHolder.tvType.setText("￥");
        } else if (couponsBean.getDeducttType() == 2) {
            viewHolder.tvType.setText("应援豆");
        }

        viewHolder.tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(couponsBean.getReduceAmt())));
        // A minimum of exactly 0 shows the no-limit text. Otherwise the raw fullAmt string is
        // placed between "满" and "使用", so "100" gives "满100使用".
        viewHolder.tvFullAmt.setText(Double.valueOf(couponsBean.getFullAmt()) == 0 ? "无限制" : "满"+ couponsBean.getFullAmt() +"使用");
        // Begin and end times are parsed with the pattern yyyy-MM-dd HH:mm:ss and passed through
        // DatesUtil.changeDian before being shown as a range.
        String date1 = DatesUtil.changeDian(DatesUtil.getStringToDate(couponsBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
        String date2 = DatesUtil.changeDian(DatesUtil.getStringToDate(couponsBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
        viewHolder.tvTime.setText("使用期限：" + date1 + "至" + date2);

        // mPosition counts from 1, so mPosition 3 checks row 2 and mPosition 0 checks nothing.
        if (mPosition - 1 == position) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgCheck.setVisibility(View.GONE);
        }

        // Usable coupons get the effective background and the "to be used" label. Others get the
        // invalid background and the "not usable" label. The same flag gates the click below.
        if (couponsBean.isSupport()) {
            viewHolder.llView.setBackgroundResource(R.mipmap.coupons_effective);
            viewHolder.tvReceive.setText("待使用");
        } else {
            viewHolder.llView.setBackgroundResource(R.mipmap.coupons_invalid);
            viewHolder.tvReceive.setText("不可使用");
        }

        // Scope 1 is store-wide. Scope 2 joins category entries with "/", and scope 3 joins
        // commodity names the same way, so "A" and "B" give "限 A/B 可用". No separator is added
        // after the last entry.
        if (couponsBean.getScope() == 1) {
            viewHolder.tvRemaining.setText("全场通用");
        } else if (couponsBean.getScope() == 2) {
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < couponsBean.getCategorys().size(); i++) {
                s.append(couponsBean.getCategorys().get(i));
                if (i != couponsBean.getCategorys().size() - 1) {
                    s.append("/");
                }
            }
            viewHolder.tvRemaining.setText("限 " + s.toString() +" 可用");
        } else if (couponsBean.getScope() == 3) {
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < couponsBean.getCommodityInfos().size(); i++) {
                s.append(couponsBean.getCommodityInfos().get(i).getCommodityName());
                if (i != couponsBean.getCommodityInfos().size() - 1) {
                    s.append("/");
                }
            }
            viewHolder.tvRemaining.setText("限 " + s.toString() +" 可用");
        }

        // The detail link in the coupon layout is hidden on every row of this list.
        viewHolder.tvDetail.setVisibility(View.GONE);

        viewHolder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on unusable coupons are ignored. onClick must be set before a usable row is
                // tapped.
                if (couponsBean.isSupport()) {
                    onClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llView;
        private TextView tvPrice;
        private ImageView imgCheck;
        private TextView tvFullAmt;
        private TextView tvRemaining;
        private TextView tvReceive;
        private TextView tvTime;
        private TextView tvDetail;
        private TextView tvType;

        ViewHolder(@NonNull View view) {
            super(view);
            llView = view.findViewById(R.id.coupons_item_view);
            tvPrice = view.findViewById(R.id.coupons_reduceAmt);
            imgCheck = view.findViewById(R.id.coupons_item_check);
            tvFullAmt = view.findViewById(R.id.coupons_fullAmt);
            tvRemaining = view.findViewById(R.id.coupons_remaining);
            tvReceive = view.findViewById(R.id.coupons_receive);
            tvTime = view.findViewById(R.id.coupons_limit_time);
            tvDetail = view.findViewById(R.id.tv_look_detail);
            tvType = view.findViewById(R.id.coupon_deduct_type);
        }
    }

    /**
     * Receiver for taps on usable coupons. The position is zero-based, unlike mPosition.
     */
    public interface onClick {
        void onItemClick(int position);
    }
}
