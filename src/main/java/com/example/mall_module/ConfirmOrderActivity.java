/*
 * Shows a checkout page for the commodity list passed in the "commList" intent extra, and submits
 * the order. onCreate puts that list into a PreViewOrderModel and asks PreViewOrderPresent for a
 * preview. getPreViewOrderSuccess stores the returned bean, fills the address, price and coupon
 * views, and sets scoreBean and money. The address and coupon pickers return through
 * onActivityResult, which updates the model and requests the preview again. The supplement
 * checkbox switches the displayed totals and those two fields. On submit, a CreateOrderModel is
 * built from the bean and sent to CreateOrderPresent, and createOrderSuccess opens either the
 * result page or the payment page.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.example.mall_module.adapter.OrderProductAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderModel;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderModel;
import com.cyrivan.commonlib.mvpElement.leader.CreateOrderLeader;
import com.cyrivan.commonlib.mvpElement.leader.PreViewOrderLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CreateOrderPresent;
import com.cyrivan.commonlib.mvpElement.presenter.PreViewOrderPresent;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.view.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends NetActivity implements View.OnClickListener, PreViewOrderLeader, CreateOrderLeader {

    /**
     * Address views: rlAddress shows an existing delivery address and rlAddAddress prompts for
     * one. getPreViewOrderSuccess makes exactly one of them visible.
     */
    private RelativeLayout rlAddress, rlAddAddress, rlCoupons, rlSupplement;
    private TextView tvName, tvPhone, tvAddress, tvCoupon, tvTotalPrice, tvSubmit, tvPrice, tvFreight, tvWhoBean, tvSupplement;
    private RecyclerView rvOrder;
    private OrderProductAdapter cartAdapter;
    private PreViewOrderPresent orderPresent;
    private CreateOrderPresent createOrderPresent;
    /**
     * Backs the RecyclerView adapter. It is cleared and refilled from each preview response, so it
     * always mirrors the latest bean.
     */
    private List<PreViewOrderBean.OrderCommodityModelListBean> orderProductList = new ArrayList<>();
    private List<PreViewOrderModel.CommoditysBean> commoditysBeanList = new ArrayList<>();
    private PreViewOrderModel model = new PreViewOrderModel();
    /**
     * Latest preview response, or null until the first preview returns. The click handlers and the
     * checkbox listener all return early while it is null.
     */
    private PreViewOrderBean bean;
    private CreateOrderModel createOrderModel = new CreateOrderModel();
    /**
     * Bean (score) amount sent as payScore on submit. It is set by the preview callback and then
     * overwritten by whichever checkbox branch ran last.
     */
    private double scoreBean;
    /**
     * Cash amount sent as totalPrice on submit. It is kept as a string, either the raw orderAmt or
     * a two-decimal value formatted with Locale.US.
     */
    private String money;
    /**
     * Index of the chosen coupon, returned by ChooseCouponsActivity and handed back to it on the
     * next open so the choice can be shown again. Defaults to 0.
     */
    private int position = 0;
    private String couponId = "";
    /**
     * Coupon price text returned by the picker. While it is empty, the coupon row shows the
     * available-coupon count instead of a deduction.
     */
    private String price;
    private CheckBox cbSupplement;
    private TextView tvCouponNum, tvCouponPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        orderPresent = new PreViewOrderPresent(getWorkerManager(), this);
        createOrderPresent = new CreateOrderPresent(getWorkerManager(), this);
        // The list is read once and kept on the model, so later preview requests that change the
        // address or coupon resend the same commodities.
        commoditysBeanList = (List<PreViewOrderModel.CommoditysBean>) getIntent().getSerializableExtra("commList");
        model.setCommoditys(commoditysBeanList);
        orderPresent.preViewOrder(model);
        initView();
        initData();
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("确认订单");
        rlAddress = findViewById(R.id.confirm_order_rl_address);
        rlAddAddress = findViewById(R.id.confirm_order_add_address);
        tvName = findViewById(R.id.confirm_order_name);
        tvPhone = findViewById(R.id.confirm_order_phone);
        tvAddress = findViewById(R.id.confirm_order_address);
        rvOrder = findViewById(R.id.confirm_order_rv);
        rlCoupons = findViewById(R.id.confirm_order_rl_coupons);
        rlSupplement = findViewById(R.id.confirm_order_rl_supplement);
        tvCouponNum = findViewById(R.id.confirm_order_coupon_num);
        tvCouponPrice = findViewById(R.id.confirm_order_coupon_price);
        tvCoupon = findViewById(R.id.confirm_order_coupon);
        tvPrice = findViewById(R.id.confirm_order_price);
        tvFreight = findViewById(R.id.confirm_order_freight);
        tvWhoBean = findViewById(R.id.confirm_order_who_bean);
        tvSupplement = findViewById(R.id.confirm_order_supplement);
        cbSupplement = findViewById(R.id.confirm_order_check);
        tvTotalPrice = findViewById(R.id.confirm_order_total_price);
        tvSubmit = findViewById(R.id.confirm_order_submit);
        rlAddAddress.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        rlCoupons.setOnClickListener(this);
        cbSupplement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires when the box is toggled programmatically in
                // getPreViewOrderSuccess, so it needs the bean to be present.
                if (bean == null) {
                    return;
                }
                // Checked: the totals are used as the preview returned them, and the supplement
                // row is shown.
                if (isChecked) {
                    scoreBean = Double.valueOf(bean.getOrderScoreAmt());
                    money = bean.getOrderAmt();
                    // Four cases decide the label: both zero gives "￥0.00", only beans gives "N豆",
                    // only cash gives "￥N", and both gives "N豆+￥N".
                    if (Double.valueOf(bean.getOrderAmt()) == 0 && Double.valueOf(bean.getOrderScoreAmt()) == 0) {
                        tvTotalPrice.setText("￥0.00");
                    } else if (Double.valueOf(bean.getOrderAmt()) == 0 && Double.valueOf(bean.getOrderScoreAmt()) != 0) {
                        tvTotalPrice.setText(bean.getOrderScoreAmt() + "豆");
                    } else if (Double.valueOf(bean.getOrderAmt()) != 0 && Double.valueOf(bean.getOrderScoreAmt()) == 0) {
                        tvTotalPrice.setText("￥" + bean.getOrderAmt());
                    } else if (Double.valueOf(bean.getOrderAmt()) != 0 && Double.valueOf(bean.getOrderScoreAmt()) != 0) {
                        tvTotalPrice.setText(String.format("%s+%s", bean.getOrderScoreAmt() + "豆", "￥" + HeatUtil.getDoubleString(Double.valueOf(bean.getOrderAmt()))));
                    }
                    // The bean summary excludes the supplement part here, whereas the unchecked
                    // branch shows the full total score price.
                    tvWhoBean.setText(HeatUtil.getDoubleString(Double.valueOf(bean.getTotalScorePrice()) - Double.valueOf(bean.getSupplementPayScore())));
                    rlSupplement.setVisibility(View.VISIBLE);
                } else {
                    // Unchecked: cash = orderAmt − supplementPayAmt and beans = orderScoreAmt +
                    // supplementPayScore, each rounded to two decimals. For example, 10.00 − 3.00
                    // = 7.0 and 5 + 30 = 35.0, which gives the label "35.0豆+￥" followed by
                    // getDoubleString(7.0). Locale.US keeps '.' as the decimal separator so that
                    // Double.valueOf can parse the formatted text.
                    double money = Double.valueOf(String.format(Locale.US, "%.2f", Double.valueOf(Double.valueOf(bean.getOrderAmt()) - Double.valueOf(bean.getSupplementPayAmt()))));
                    double scoreMoney = Double.valueOf(String.format(Locale.US, "%.2f", Double.valueOf(Double.valueOf(bean.getOrderScoreAmt()) + Double.valueOf(bean.getSupplementPayScore()))));
                    scoreBean = scoreMoney;
                    // The local money shadows the field, so the qualified name is needed to store
                    // the string version ("7.00" in the example above) for submit.
                    ConfirmOrderActivity.this.money = String.format(Locale.US, "%.2f", Double.valueOf(Double.valueOf(bean.getOrderAmt()) - Double.valueOf(bean.getSupplementPayAmt())));
                    if (money == 0 && scoreMoney == 0) {
                        tvTotalPrice.setText("￥0.00");
                    } else if (money == 0 && scoreMoney != 0) {
                        tvTotalPrice.setText(scoreMoney + "豆");
                    } else if (money != 0 && scoreMoney == 0) {
                        tvTotalPrice.setText("￥" + money);
                    } else if (money != 0 && scoreMoney != 0) {
                        tvTotalPrice.setText(String.format("%s+%s", scoreMoney + "豆", "￥" + HeatUtil.getDoubleString(money)));
                    }
                    tvWhoBean.setText(HeatUtil.getDoubleString(Double.valueOf(bean.getTotalScorePrice())));
                    rlSupplement.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        cartAdapter = new OrderProductAdapter(this, orderProductList);
        rvOrder.setAdapter(cartAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers are started with request code 1, so only the result code tells them apart:
        // 3 means an address was chosen and 4 means a coupon was chosen. Each case re-requests the
        // preview so that totals are recalculated on the new input.
        if (requestCode == 1 && resultCode == 3) {
            String addressId = data.getStringExtra("addressId");
            model.setDeliveryAddressId(addressId);
            orderPresent.preViewOrder(model);
        } else if (requestCode == 1 && resultCode == 4) {
            price = data.getStringExtra("price");
            position = data.getIntExtra("position", 0);
            couponId = data.getStringExtra("couponId");
            model.setCouponId(couponId);
            orderPresent.preViewOrder(model);
        }
    }

    @Override
    public void onClick(View v) {
        // The existing-address row and the add-address row open the same picker.
        if (v.getId() == R.id.confirm_order_rl_address) {
            Intent intent = new Intent(this, ShippingAddressActivity.class);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.confirm_order_add_address) {
            Intent intent1 = new Intent(this, ShippingAddressActivity.class);
            startActivityForResult(intent1, 1);
        } else if (v.getId() == R.id.confirm_order_submit) {
            if (bean == null) {
                return;
            }
            // If the box is unchecked and a supplement amount is still owed, the dialog is shown
            // instead of submitting. The order is created only when the box is checked or nothing
            // extra is owed.
            if (!cbSupplement.isChecked() && Double.valueOf(bean.getSupplementPayAmt()) > 0) {
                showBeanDialog();
            } else {
                // A delivery address is required. Only its uuid is copied into the request.
                if (bean.getDeliveryAddress() == null) {
                    ToastUtils.showShort("请填写地址~");
                } else {
                    showLoading();
                    // scoreBean and money reflect the current checkbox state, because each
                    // listener branch rewrites them.
                    createOrderModel.setPayScore(scoreBean);
                    createOrderModel.setFromShorCart(true);
                    createOrderModel.setOrderScoreAmt(bean.getOrderScoreAmt());
                    CreateOrderModel.DeliveryAddressBean deliveryAddressBean = new CreateOrderModel.DeliveryAddressBean();
                    deliveryAddressBean.setUuid(bean.getDeliveryAddress().getUuid());
                    createOrderModel.setDeliveryAddress(deliveryAddressBean);
                    createOrderModel.setOrderAmt(bean.getOrderAmt());
                    createOrderModel.setTotalPrice(money);
                    createOrderModel.setSupplementPayAmt(bean.getSupplementPayAmt());
                    List<CreateOrderModel.OrderCommodityModelListBean> listBeans = new ArrayList<>();
                    // Only the sku id, commodity id and quantity of each previewed item are sent,
                    // in preview order.
                    for (int i = 0; i < bean.getOrderCommodityModelList().size(); i++) {
                        CreateOrderModel.OrderCommodityModelListBean orderCommodityModelListBean = new CreateOrderModel.OrderCommodityModelListBean();
                        orderCommodityModelListBean.setSkuId(bean.getOrderCommodityModelList().get(i).getSkuId());
                        orderCommodityModelListBean.setCommodityId(bean.getOrderCommodityModelList().get(i).getCommodityId());
                        orderCommodityModelListBean.setNum(bean.getOrderCommodityModelList().get(i).getNum());
                        listBeans.add(orderCommodityModelListBean);
                    }
                    createOrderModel.setOrderCommodityModelList(listBeans);
                    createOrderModel.setCouponId(couponId);
                    createOrderPresent.createOrder(createOrderModel);
                }
            }
        } else if (v.getId() == R.id.confirm_order_rl_coupons) {
            if (bean == null) {
                return;
            }
            Intent intent2 = new Intent(this, ChooseCouponsActivity.class);
            // The coupon list comes from the latest preview, and the previously chosen position is
            // passed along with it.
            intent2.putExtra("couponList", (Serializable) bean.getCoupons());
            intent2.putExtra("position", position);
            startActivityForResult(intent2, 1);
        }
    }

    /**
     * Shown when the supplement is unchecked but still owed. Confirm routes to "/mine/love_bean",
     * and cancel only closes the dialog.
     */
    private void showBeanDialog() {
        AlertDialog builder = new AlertDialog(this).builder();
        builder.setMsg("应援豆不足，是否前往应援豆兑换？");
        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/mine/love_bean").navigation();
            }
        });
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.show();
    }

    @Override
    public void getPreViewOrderSuccess(PreViewOrderBean bean) {
        this.bean = bean;
        orderProductList.clear();
        orderProductList.addAll(bean.getOrderCommodityModelList());
        // A new adapter is built for each preview, bound to the refilled list.
        cartAdapter = new OrderProductAdapter(this, orderProductList);
        rvOrder.setAdapter(cartAdapter);
        if (bean.getDeliveryAddress() != null) {
            rlAddress.setVisibility(View.VISIBLE);
            rlAddAddress.setVisibility(View.GONE);
            tvName.setText("收货人：" + bean.getDeliveryAddress().getReceiver());
            tvPhone.setText(bean.getDeliveryAddress().getPhone());
            tvAddress.setText("收货地址：" + bean.getDeliveryAddress().getDistrict() + " " + bean.getDeliveryAddress().getDetailAddress());
        } else {
            rlAddress.setVisibility(View.GONE);
            rlAddAddress.setVisibility(View.VISIBLE);
        }
        tvPrice.setText("￥" + bean.getTotalPrice());
        // A couponDeducttType of 1 shows the deduction as cash. Any other value shows it as beans.
        if (bean.couponDeducttType == 1) {
            tvCoupon.setText("￥" + bean.couponReduceAmt);
        } else {
            tvCoupon.setText(bean.couponReduceAmt + "豆");
        }
        tvFreight.setText("￥" + bean.getFreightAmt());
        tvWhoBean.setText(String.format("%.2f", Double.valueOf(Double.valueOf(bean.getTotalScorePrice()) - Double.valueOf(bean.getSupplementPayScore()))));
        tvSupplement.setText("￥" + bean.getSupplementPayAmt());
        // The same four-case label as the checked branch of the listener, except that the cash
        // part here is shown raw, without HeatUtil formatting.
        if (Double.valueOf(bean.getOrderAmt()) == 0 && Double.valueOf(bean.getOrderScoreAmt()) == 0) {
            tvTotalPrice.setText("￥0.00");
        } else if (Double.valueOf(bean.getOrderAmt()) == 0 && Double.valueOf(bean.getOrderScoreAmt()) != 0) {
            tvTotalPrice.setText(bean.getOrderScoreAmt() + "豆");
        } else if (Double.valueOf(bean.getOrderAmt()) != 0 && Double.valueOf(bean.getOrderScoreAmt()) == 0) {
            tvTotalPrice.setText("￥" + bean.getOrderAmt());
        } else if (Double.valueOf(bean.getOrderAmt()) != 0 && Double.valueOf(bean.getOrderScoreAmt()) != 0) {
            tvTotalPrice.setText(String.format("%s+%s", bean.getOrderScoreAmt() + "豆", "￥" + bean.getOrderAmt()));
        }
        // These defaults match the checked state. If the box is unchecked, the toggle below
        // replaces them with the adjusted values.
        scoreBean = Double.valueOf(bean.getOrderScoreAmt());
        money = bean.getOrderAmt();
        // When unchecked, toggling lets the listener reapply the adjusted values.
        if (!cbSupplement.isChecked()) {
            // The checked pass briefly shows rlSupplement, and the unchecked pass then hides it
            // again. What remains is the unchecked amounts.
            cbSupplement.setChecked(true);
            cbSupplement.setChecked(false);
        }
        // Until a coupon has been picked, the row shows how many coupons apply, or a "none
        // available" text when the count is 0. After a pick, it shows "-" followed by the returned
        // price.
        if (TextUtils.isEmpty(price)) {
            if (bean.getCouponSupportNum() == 0) {
                tvCouponNum.setVisibility(View.GONE);
                tvCouponPrice.setVisibility(View.VISIBLE);
                tvCouponPrice.setText("无可用优惠券");
            } else {
                tvCouponNum.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.GONE);
                tvCouponNum.setText(String.valueOf(bean.getCouponSupportNum()));
            }
        } else {
            tvCouponNum.setVisibility(View.GONE);
            tvCouponPrice.setVisibility(View.VISIBLE);
            tvCouponPrice.setText("-" + price);
        }
    }

    @Override
    public void createOrderSuccess(CreateOrderBean bean) {
        dismissLoading();
        // A zero payAmt means nothing is left to pay, so the flow skips payment and goes straight
        // to a success result. Otherwise the order bean goes to the payment-method screen. Both
        // paths finish this screen so that it cannot be resubmitted by going back.
        if (Double.valueOf(bean.payAmt) == 0) {
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("pay_result", "success");
            intent.putExtra("totalPrice", bean);
            startActivity(intent);
            finish();
        } else {
            Intent intent2 = new Intent(this, PaymentMethodActivity.class);
            intent2.putExtra("orderBean", bean);
            startActivity(intent2);
            finish();
        }
    }
}
