/*
 * Lets the user create a shipping address, or edit one passed under the "addressInfo" extra, and
 * submits it through AddAddressPresent. onCreate reads the extra, builds the presenter, wires
 * views and listeners, then prefills the form when editing. The region row, the area-code dropdown
 * and the default switch each keep their own state, and the save icon gathers that state with the
 * text inputs in addressModelInfo. On addAddressSuccess the screen opens the address list and
 * closes itself.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.app.AreaBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddAddressBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean;
import com.cyrivan.commonlib.mvpElement.leader.AddAddressLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddAddressPresent;
import com.cyrivan.commonlib.util.AddressPickTask;
import com.cyrivan.commonlib.view.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：创建 or 编辑收货地址
 */
@Route(path = "/mall_module/add_address")
public class AddAddressActivity extends NetActivity implements View.OnClickListener, PopupView.EntityPopupSelectListener,CompoundButton.OnCheckedChangeListener,AddAddressLeader {
    private EditText etName;
    private EditText etPhone;
    private TextView tvAreaNo;
    private TextView tvArea;
    private EditText etDetailAddress;
    private PopupView popupView;
    private Switch aSwitch;
    private LinearLayout llClickArea;
    private LinearLayout llArea;
    /**
     * Display names and dialling codes are paired by index; initData zips them into areaResult, so
     * both arrays need the same length and order.
     */
    private String[] area = {"中国大陆", "中国台湾", "中国香港", "中国澳门"};
    private String[] areaNum = {"+86", "+886", "+852", "+853"};
    private List<AreaBean> areaResult = new ArrayList<>();
    private LinearLayout llPhone;
    private ImageView ivRight;
    /**
     * Starts at the first code, "+86", and changes only when an entry is picked from the area-code
     * dropdown.
     */
    private String selectAreaNum = areaNum[0];

    /**
     * Address being edited, or null when the screen was opened to create one; this decides both
     * the prefill and whether a uuid is sent.
     */
    private AddressRowBean addressRowBean;
    /**
     * Request body reused on every save tap; each tap that passes the checks overwrites all of its
     * fields before sending.
     */
    private AddAddressBean addressBean = new AddAddressBean();
    /**
     * Selected region as space-joined parts (province, city, optional county); when empty, nothing
     * is chosen yet and saving is blocked.
     */
    private String areaName;
    private boolean isDefault = false;//是否设置为默认地址

    private AddAddressPresent addressPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        // Must be read before initData, which prefills the form from it; when the extra is absent
        // it stays null and the screen is in create mode.
        addressRowBean = (AddressRowBean) this.getIntent().getSerializableExtra("addressInfo");

        addressPresent = new AddAddressPresent(getWorkerManager(), this);

        // initView has to run before initData, because it registers the switch listener that turns
        // the prefilled setChecked into isDefault.
        initView();

        initData();
    }


    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tvPageTitle);
        tvTitle.setText("添加地址");
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.add_address_save);

        etName = (EditText) findViewById(R.id.add_address_et_name);
        etPhone = (EditText) findViewById(R.id.add_address_et_phone);
        tvAreaNo = (TextView) findViewById(R.id.add_address_tv_areano);
        tvArea = (TextView) findViewById(R.id.add_address_tv_area);
        llArea = (LinearLayout) findViewById(R.id.add_address_ll_area);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        etDetailAddress = (EditText) findViewById(R.id.add_address_et_detail_address);
        aSwitch = (Switch) findViewById(R.id.add_address_switch);
        llClickArea = (LinearLayout) findViewById(R.id.ll_area);

        llClickArea.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvAreaNo.setOnClickListener(this);
        aSwitch.setOnCheckedChangeListener(this);
    }

    private void initData() {
        for (int i = 0; i < area.length; i++) {
            areaResult.add(new AreaBean(area[i], areaNum[i]));
        }

        // The popup is anchored to the phone row, and selectStringAt checks that anchor before
        // applying a selection.
        popupView = PopupView.create(llPhone);
        popupView.setEntityPopupSelectListener(this);//手机号区域弹窗选择监听

        if (addressRowBean != null) {
            etName.setText(addressRowBean.getReceiver());
            etPhone.setText(addressRowBean.getPhone());

            //收货地址
            tvArea.setVisibility(View.GONE);
            llArea.setVisibility(View.VISIBLE);
            // The stored district must hold at least two space-separated parts; a three-part value
            // such as "A B C" adds a third TextView and gives areaName "A B C".
            String[] addressPaths = addressRowBean.getDistrict().split(" ");
            TextView tvProvince = new TextView(this);
            tvProvince.setText(addressPaths[0]);
            TextView tvCity = new TextView(this);
            tvCity.setText(addressPaths[1]);

            llArea.addView(tvProvince);
            llArea.addView(tvCity);
            areaName = addressPaths[0] + " " + addressPaths[1];

            //没有县级时地址只有两段
            if (addressPaths.length > 2) {
                TextView tvCounty = new TextView(this);
                tvCounty.setText(addressPaths[2]);
                llArea.addView(tvCounty);
                areaName = areaName + " " + addressPaths[2];
            }

            etDetailAddress.setText(addressRowBean.getDetailAddress());
            // When the flag is true this fires onCheckedChanged, since the listener is already
            // registered, so isDefault matches the loaded address.
            aSwitch.setChecked(addressRowBean.isDefaultFlag() == true ? true : false);
        }


    }

    /**
     * 弹出弹窗，选择所在地区（省市县）
     */
    private void modifyAreaName() {
        AddressPickTask addressTask = new AddressPickTask(this);
        addressTask.setCallback(new com.cyrivan.commonlib.util.AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShort("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Clears the views left by an earlier pick or by the prefill, so the parts do not
                // pile up across selections.
                llArea.removeAllViews();
                tvArea.setVisibility(View.GONE);
                llArea.setVisibility(View.VISIBLE);

                TextView tvProvince = new TextView(AddAddressActivity.this);
                tvProvince.setText(province.getAreaName());
                TextView tvCity = new TextView(AddAddressActivity.this);
                tvCity.setText(city.getAreaName());

                // A null county means a two-level region, so only the province and city are shown
                // and joined.
                if (county == null) {
                    llArea.addView(tvProvince);
                    llArea.addView(tvCity);
                    areaName = province.getAreaName() + " " + city.getAreaName();

                } else {
                    TextView tvCounty = new TextView(AddAddressActivity.this);
                    tvCounty.setText(county.getAreaName());

                    llArea.addView(tvProvince);
                    llArea.addView(tvCity);
                    llArea.addView(tvCounty);

                    areaName = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                }
            }
        });

        // Hands the current selection to the picker split back into its parts, or no parts when
        // nothing has been chosen yet.
        if (TextUtils.isEmpty(areaName)) {
            addressTask.execute(new String[0]);
        } else {
            addressTask.execute(areaName.split(" "));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivRight) {//添加收货地址
            hideSoftKeyboard();
            addressModelInfo();
        } else if (v.getId() == R.id.ll_area) {
            //弹出地址选择弹窗
            modifyAreaName();
        } else if (v.getId() == R.id.add_address_tv_areano) {
            //弹出手机号所在区域填写弹窗
            popupView.setEntities(areaResult);
            popupView.showAsDropDown(llPhone);
        }
    }

    /**
     * 设置收货地址信息
     */
    private void addressModelInfo() {
        // Inputs are trimmed first, so a field that holds only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String detailAddress = etDetailAddress.getText().toString().trim();

        // Checks run in form order and stop at the first failure with a toast, so at most one
        // message shows per tap.
        if (TextUtils.isEmpty(name)){
            ToastUtils.showShort("请输入收货人");
            return;
        }

        if (TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
            return;
        }

        // The length test applies to the trimmed text whatever area code is chosen, so a
        // 10-character entry is rejected.
        if (phone.length() != 11){
            ToastUtils.showLong("请输入正确手机号！");
            return;
        }

        if (TextUtils.isEmpty(areaName)){
            ToastUtils.showShort("请选择所在地区");
            return;
        }

        if (TextUtils.isEmpty(detailAddress)){
            ToastUtils.showShort("请输入详细地址");
            return;
        }

        addressBean.setReceiver(name);
        addressBean.setDefaultFlag(isDefault);
        addressBean.setDetailAddress(detailAddress);
        addressBean.setDistrict(areaName);
        addressBean.setPhone(phone);

        // Only an edited address carries its uuid; creating and updating both go through the same
        // addAddress call.
        if (addressRowBean != null){
            addressBean.setUuid(addressRowBean.getUuid());
        }

        addressPresent.addAddress(addressBean);
    }

    @Override
    public void selectStringAt(PopupView popupView, int position) {
        // Acts only for the phone-row popup; position indexes areaResult, which was set as the
        // popup's entities before it was shown.
        if (popupView.getLastAnchor().getId() == R.id.ll_phone) {
            selectAreaNum = areaResult.get(position).areaNum;
            tvAreaNo.setText(areaResult.get(position).areaNum);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            isDefault = true;

        }else{
            isDefault = false;
        }
    }

    @Override
    public void addAddressSuccess() {
        // Opens the address list and finishes this screen, so going back does not return to the
        // submitted form.
        Intent intent = new Intent(this, ShippingAddressActivity.class);
        startActivity(intent);

        finish();
    }
}
