/*
 * Phone-number registration screen with an area-code picker, a verification-code request and the
 * register request. onCreate binds the views, creates RegisterPresenter and VerifyPresent with the
 * shared worker manager and this activity as their callback, and then builds the area list and
 * popup in initView. onClick handles area selection, back, opening the rules page, register
 * submission with ordered validation, and the code request. Presenter results come back through
 * getVerifyCodeSuccess and phoneRegisterSucceed, and popup picks come back through selectStringAt.
 */
package com.galrafen.you.plan;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.app.ActivityLifecycleManage;
import com.cyrivan.commonlib.app.AreaBean;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.PhoneRegisterLeader;
import com.cyrivan.commonlib.mvpElement.leader.VerifyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.RegisterPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.VerifyPresent;
import com.cyrivan.commonlib.view.CountButton;
import com.cyrivan.commonlib.view.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Despciption 手机号注册
 */
public class RegisterActivity extends NetActivity implements PopupView.EntityPopupSelectListener, VerifyLeader,
        PhoneRegisterLeader {

    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.etPhoneNum)
    EditText etPhoneNum;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.flArea)
    FrameLayout flArea;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvVerifyCode)
    CountButton tvVerifyCode;
    /**
     * Parallel to areaNum: the entry at index i in one array pairs with index i in the other.
     * initView reads both arrays using area's length, so areaNum must have at least as many
     * entries.
     */
    private String[] area = {"中国大陆", "中国台湾", "中国香港", "中国澳门", "美国", "日本",
            "加拿大", "澳大利亚", "马来西亚", "菲律宾", "韩国", "英国",
            "新加坡", "意大利"};
    private String[] areaNum = {"+86", "+886", "+852", "+853", "+001", "+81",
            "+001", "+61", "+60", "+63", "+82", "+44",
            "+65", "+39"};
    private PopupView popupView;
    private List<AreaBean> areaResult;
    /**
     * Defaults to the first code in areaNum until the popup reports a pick.
     */
    private String selectAreaNum = areaNum[0];
    private RegisterPresenter registerPresenter;
    private VerifyPresent mVerifyPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenter(getWorkerManager(), this);
        mVerifyPresent = new VerifyPresent(getWorkerManager(), this);
        flArea.setEnabled(false);
        // Runs after bind because it uses the bound tvPageTitle, tvProtocol and flArea.
        initView();
    }

    private void initView() {
        areaResult = new ArrayList<>();
        for (int i = 0; i < area.length; i++) {
            // Builds one AreaBean per index, giving 14 entries in the same order as the arrays.
            // Popup positions index this list.
            areaResult.add(new AreaBean(area[i], areaNum[i]));
        }
        tvPageTitle.setText(R.string.phone_register);
        // Replaces the paint flags with the underline flag alone.
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProtocol.getPaint().setAntiAlias(true);//抗锯齿
        // The popup is created against flArea. selectStringAt later checks the popup's last anchor
        // against that id.
        popupView = PopupView.create(flArea);
        popupView.setEntityPopupSelectListener(this);
    }

    @OnClick({R.id.flArea, R.id.tvLeft, R.id.tvProtocol, R.id.tvRegister, R.id.tvVerifyCode})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.flArea:
                // The list is handed to the popup on every open, just before it is shown under the
                // tapped view.
                popupView.setEntities(areaResult);
                popupView.showAsDropDown(view);
                break;
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvProtocol:
                ARouter.getInstance()
                        .build("/mine/rule")
                        .withString("rule", "register")
                        .navigation();
                break;
            case R.id.tvRegister:
                String phone = etPhoneNum.getText().toString().trim();
                String code = etVerifyCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();

                // Checks run in a fixed order and the first failure shows its toast and returns:
                // empty phone, empty code, empty password, unchecked agreement, phone length not
                // 11, password length outside 6 to 18, then characters.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(R.string.hint_phone_num);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.hint_code);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(R.string.hint_password);
                    return;
                }
                if (!checkbox.isChecked()) {
                    ToastUtils.showShort("请同意" + getString(R.string.protocol));
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
                if (password.length() < 6 || password.length() > 18) {
                    ToastUtils.showLong("密码长度必须在6到18位区间");
                    return;
                }
                // The whole password must be ASCII letters or digits, so "abc123" passes and
                // "abc_123" fails.
                if (!password.matches("[A-Za-z0-9]+")) {
                    ToastUtils.showLong("密码必须由数字和字母组成");
                    return;
                }
                // The loading indicator is shown only once every check has passed, right before
                // the request.
                showLoading();
                registerPresenter.register(phone, password, code);
                break;
            case R.id.tvVerifyCode:
                // Only emptiness is checked here; the 11-character rule applies only when
                // registering.
                if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.hint_phone_num);
                    return;
                }
                showLoading();
                mVerifyPresent.getVerifyCodeForBind(1, etPhoneNum.getText().toString().trim(), 0);
                break;
        }
    }

    @Override
    public void selectStringAt(PopupView popupView, int position) {
        // Acts only when the popup was last anchored on flArea. The position indexes areaResult,
        // the list given to the popup before it opened: position 1 sets selectAreaNum to "+886"
        // and shows "中国台湾（+886）".
        if (popupView.getLastAnchor().getId() == R.id.flArea) {
            selectAreaNum = areaResult.get(position).areaNum;
            tvArea.setText(String.format("%s（%s）", areaResult.get(position).areaName, areaResult.get(position).areaNum));
        }

    }

    @Override
    public void getVerifyCodeSuccess(BaseDataBean verifyCodeResult) {
        ToastUtils.showShort("验证码获取成功");
        // Starts the button's countdown only after the code request succeeds.
        tvVerifyCode.start();
    }

    @Override
    public void getVerifyCodeError(BaseDataBean verifyCodeResult) {

    }

    @Override
    public void phoneRegisterSucceed() {
        hideSoftKeyboard();
        ToastUtils.showShort("注册成功！");
        // Calls finishAll on the lifecycle manager, then starts MainActivity from this activity's
        // context.
        ActivityLifecycleManage.getInstance().finishAll();
        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }
}
