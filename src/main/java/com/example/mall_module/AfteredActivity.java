/*
 * Shows the status of an existing after-sale request identified by the "uuid" extra. onCreate asks
 * AfterDetailPresent for the detail and binds the views; the presenter's afterDetail callback then
 * fills the item summary and the state-specific rows. The rows for the return address, the
 * rejection reason and the deducted beans are shown only for the states that use them.
 */
package com.example.mall_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.AfterDetailLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AfterDetailPresent;
import com.cyrivan.commonlib.util.GlideOptions;

@Route(path = "/mall_module/after_detail")
public class AfteredActivity extends NetActivity implements View.OnClickListener, AfterDetailLeader {


    private ImageView imgPic;
    private TextView tvTitle, tvSize, tvType, tvPrice, tvMaxPrice, tvFreight,
            tvTime, tvResult, tvRefused, tvName, tvPhone, tvAddress, tvAddressBack, tvResultTime, tvBack;
    private LinearLayout llAddress, llReturnSuccess;
    /**
     * Request id from the "uuid" extra, used only for the detail request.
     */
    private String uuId;
    private AfterDetailPresent detailPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_ed);
        uuId = getIntent().getStringExtra("uuid");
        detailPresent = new AfterDetailPresent(getWorkerManager(), this);
        detailPresent.afterDetail(uuId);
        initView();
        initData();
    }

    private void initView() {
        tvTime = findViewById(R.id.after_sale_time);
        tvResult = findViewById(R.id.after_sale_result_tv);
        tvRefused = findViewById(R.id.after_sale_refused_why);
        llAddress = findViewById(R.id.after_sale_address_ll);
        tvName = findViewById(R.id.after_sale_name);
        tvPhone = findViewById(R.id.after_sale_phone);
        tvAddress = findViewById(R.id.after_sale_address);
        tvAddressBack = findViewById(R.id.after_sale_address_back_yyd);
        tvResultTime = findViewById(R.id.after_sale_success_time);
        tvBack = findViewById(R.id.after_sale_back_yyd);
        imgPic = findViewById(R.id.after_sale_pic);
        tvTitle = findViewById(R.id.after_sale_title);
        tvSize = findViewById(R.id.after_sale_size);
        tvType = findViewById(R.id.after_sale_type);
        tvPrice = findViewById(R.id.after_sale_price);
        tvMaxPrice = findViewById(R.id.after_sale_max_price);
        tvFreight = findViewById(R.id.after_sale_freight);
        llReturnSuccess=findViewById(R.id.after_sale_return_product_success);
    }

    private void initData() {
        addTitleName("申请售后");
    }

    @Override
    public void afterDetail(AfterDetailBean t) {
        // Spec values are joined with single spaces exactly as on the application page.
        Glide.with(this).load(t.getCommodityPic()).apply(GlideOptions.optionsFor173()).into(imgPic);
        tvTitle.setText(t.getCommodityName());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < t.getCommoditySpec().size(); i++) {
            sb.append(t.getCommoditySpec().get(i).getValue() + " ");
        }
        // As in the application page, the trailing space is trimmed when there is at least one
        // spec entry.
        String size = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        tvSize.setText(size);
        // Type 1 is labelled a return; any other value is labelled a refund.
        tvType.setText(t.getAfterSalesType() == 1 ? "退款类型：退货" : "退款类型：退款");
        // The amount here is total plus freight with no reduction subtracted, e.g. 100 + 10 shows
        // "￥110.0".
        tvPrice.setText("￥" + (t.getTotalPrice() + t.getFreightAmt()));
        tvMaxPrice.setText("最多￥" + (t.getTotalPrice() + t.getFreightAmt()));
        tvFreight.setText("含运费" + t.getFreightAmt());
        // States 1 and 2 both show pending with the creation time. State 3 shows approval, the
        // return address and the deducted beans, and state 4 adds the return-success row with the
        // closing time. State 5 shows the completed refund and the deducted beans, and states 6
        // and 7 show a rejection with its memo. Any other value leaves the layout's default rows
        // untouched.
        switch (t.getAfterSalesState()) {
            case 1:
                tvTime.setText(t.getCreateTime());
                tvResult.setText("申请中");
                break;
            case 2:
                tvTime.setText(t.getCreateTime());
                tvResult.setText("申请中");
                break;
            case 3:
                tvTime.setText(t.getAuditTime());
                tvResult.setText("申请通过,请退货至下方地址");
                tvName.setText("收货人：" + t.getReceiver());
                tvPhone.setText(t.getPhone());
                tvAddress.setText(t.getDistrict() + t.getDetailAddress());
                tvAddressBack.setText("扣除返现应援豆:" + t.getTotalScorePrice());
                llAddress.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvTime.setText(t.getAuditTime());
                tvResult.setText("申请通过,请退货至下方地址");
                tvName.setText("收货人：" + t.getReceiver());
                tvPhone.setText(t.getPhone());
                tvAddress.setText(t.getDistrict() + t.getDetailAddress());
                tvAddressBack.setText("扣除返现应援豆:" + t.getTotalScorePrice());
                llAddress.setVisibility(View.VISIBLE);
                llReturnSuccess.setVisibility(View.VISIBLE);
                // The time shown in the return-success row is the closing time, while the main
                // time row keeps the audit time.
                tvResultTime.setText(t.getClosedTime());
                break;
            case 5:
                tvTime.setText(t.getCompleteTime());
                tvResult.setText("申请通过,退款成功。");
                tvBack.setVisibility(View.VISIBLE);
                tvBack.setText("扣除返现应援豆:" + t.getTotalScorePrice());
                break;
            case 6:
                tvTime.setText(t.getAuditTime());
                tvResult.setText("申请拒绝，退货关闭");
                tvRefused.setVisibility(View.VISIBLE);
                // Only the rejection states reveal the reason row, and they fill it from the memo.
                tvRefused.setText("拒绝原因：" + t.getMemo());
                break;
            case 7:
                tvTime.setText(t.getAuditTime());
                tvResult.setText("申请拒绝，退款关闭");
                tvRefused.setVisibility(View.VISIBLE);
                tvRefused.setText("拒绝原因：" + t.getMemo());
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
