/*
 * Shows a QR code for paying one order by scan. The channel type, order number and amount arrive
 * through newInstance arguments. When the view is built, the amount is displayed and, depending on
 * type, either the Alipay or the WeChat code presenter is asked for a code. The matching success
 * callback turns the returned qrCode string into a bitmap in the same image view.
 */
package com.example.mall_module.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mall_module.R;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AlipayCodeBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WxCodeBean;
import com.cyrivan.commonlib.mvpElement.leader.AlipayCodeLeader;
import com.cyrivan.commonlib.mvpElement.leader.WxCodeLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AlipayCodePresent;
import com.cyrivan.commonlib.mvpElement.presenter.WxCodePresent;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.QRCodeUtil;

/**
 * 扫码支付
 */
public class SweepCodeFragment extends NetFragment implements AlipayCodeLeader, WxCodeLeader {

    private View rootView;
    private ImageView imgOrCode;
    private TextView tvPrice;

    private static final String TYPE = "type";
    private static final String ORDERNO = "orderNo";
    private static final String TOTALPRICE = "totalPrice";

    /**
     * 0 selects Alipay and 1 selects WeChat.
     */
    private int type;//0表示支付宝，1表示微信
    private String orderNo;//订单号
    private String totalPrice;//订单金额

    public static SweepCodeFragment newInstance(int type, String totalPrice, String orderNo) {
        Bundle args = new Bundle();
        SweepCodeFragment fragment = new SweepCodeFragment();
        args.putString(TOTALPRICE, totalPrice);
        args.putInt(TYPE, type);
        args.putString(ORDERNO, orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
            orderNo = getArguments().getString(ORDERNO);
            totalPrice = getArguments().getString(TOTALPRICE);
        }
    }

    /**
     * Both presenters are created on every view creation, but initData calls at most one of them.
     */
    private WxCodePresent wxCodePresent;
    private AlipayCodePresent alipayCodePresent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sweep_code_fragment, container, false);
        alipayCodePresent = new AlipayCodePresent(getWorkerManager(), this);
        wxCodePresent = new WxCodePresent(getWorkerManager(), this);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        tvPrice = rootView.findViewById(R.id.sweep_code_price);
        imgOrCode = rootView.findViewById(R.id.sweep_code_pic);
    }

    private void initData() {
        // The amount is shown with the yuan suffix, so "12.50" appears as 12.50元, and a missing
        // amount shows as null元.
        tvPrice.setText(totalPrice + "元");
        // Any type other than 0 or 1 requests no code and leaves the image empty.
        if (type == 0) {
            // The subject is the user's nickname followed by a fixed order suffix. String.valueOf
            // on the String totalPrice gives the same text, or "null" when it is missing.
            alipayCodePresent.getAlipayCode(orderNo, (UserSp.getNick() + "的西柚Go订单"), String.valueOf(totalPrice), "1", "1");
        } else if (type == 1) {
            wxCodePresent.getWxCode(orderNo, (UserSp.getNick() + "的西柚Go订单"), String.valueOf(totalPrice));
        }
    }

    @Override
    public void getCodeSuccess(AlipayCodeBean bean) {
        // Both success callbacks draw into this one image view, so the last one to arrive sets the
        // shown code.
        imgOrCode.setImageBitmap(QRCodeUtil.createQRCode(bean.qrCode));
    }

    @Override
    public void getWxCodeSuccess(WxCodeBean bean) {
        imgOrCode.setImageBitmap(QRCodeUtil.createQRCode(bean.qrCode));
    }
}
