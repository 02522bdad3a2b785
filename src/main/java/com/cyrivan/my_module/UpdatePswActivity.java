/*
 * Lets a user whose phone number arrives in the launching intent set a new password after
 * confirming an SMS verification code. onCreate reads the title and phone extras and the stored
 * area code, builds a VerifyPresent and a ChangePasswordPresenter on the shared worker manager,
 * and wires the click handlers. The verify button asks VerifyPresent for a code. The submit button
 * validates every field before ChangePasswordPresenter sends phone, code and password. The
 * presenters answer through getVerifyCodeSuccess, which starts the CountButton, and
 * changePasswordSucceed, which closes the screen, while the area code picks both the label shown
 * and the numeric type sent with the code request.
 */
package com.cyrivan.my_module;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.ChangePasswordLeader;
import com.cyrivan.commonlib.mvpElement.leader.VerifyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ChangePasswordPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.VerifyPresent;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.view.CountButton;

public class UpdatePswActivity extends NetActivity implements ChangePasswordLeader, VerifyLeader, View.OnClickListener {

    TextView etPhoneNum;
    EditText etVerifyCode, etPassword;
    CountButton tvVerifyCode;
    private VerifyPresent mVerifyPresent;
    private ChangePasswordPresenter mChangePasswordPresenter;
    /**
     * Comes only from the intent extra and is never edited on this screen, so every request sends
     * it exactly as received.
     */
    private String mPhone;
    /**
     * Only SMS sending is listed; checkPermission walks this array, and an empty array would make
     * it report everything granted.
     */
    private String[] permissions = {Manifest.permission.SEND_SMS};
    private TextView tvArea;
    //国籍编号
    private String selectAreaNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_psw);
        String title = getIntent().getStringExtra("title");
        mPhone = getIntent().getStringExtra("phone");
        // Defaults to an empty string when nothing is stored, and an empty value matches none of
        // the four area codes used below.
        selectAreaNum = (String) SharedPreferencesUtil.getData("areaNum","");
        addTitleName(title);
        mChangePasswordPresenter = new ChangePasswordPresenter(getWorkerManager(), this);
        mVerifyPresent = new VerifyPresent(getWorkerManager(), this);
        etPhoneNum = findViewById(R.id.etPhoneNum);
        // 中间4位替换为xxxx
        String str=mPhone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1xxxx$2");
        etPhoneNum.setText(str);
        etVerifyCode = findViewById(R.id.etVerifyCode);
        etPassword = findViewById(R.id.etPassword);
        tvVerifyCode = findViewById(R.id.tvVerifyCode);
        tvArea = findViewById(R.id.tvArea);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        tvVerifyCode.setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        // init reads selectAreaNum and tvArea, so it has to run after both are assigned above.
        init();
    }

    /**
     * Maps the stored area code to a label; any other value leaves tvArea with its layout text.
     */
    private void init() {
        if (selectAreaNum.equals("+86")){
           tvArea.setText(getString(R.string.chanese_l));
        }else if (selectAreaNum.equals("+886")){
            tvArea.setText(getString(R.string.tai));
        }else if (selectAreaNum.equals("+852")){
            tvArea.setText(getString(R.string.gang));
        }else if (selectAreaNum.equals("+853")){
            tvArea.setText(getString(R.string.ao));
        }
    }

    @Override
    public void changePasswordSucceed() {
        ToastUtils.showShort("密码修改成功");
        finish();
    }

    @Override
    public void getVerifyCodeError(BaseDataBean baseDataBean) {

    }

    @Override
    public void getVerifyCodeSuccess(BaseDataBean baseDataBean) {
        // start is called only here, once the code request has succeeded, so a failed request
        // leaves the button as it was.
        tvVerifyCode.start();
        ToastUtils.showShort("验证码发送成功");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order and stop at the first failure with a toast: phone present, code
        // present, password present, phone length for the area, password length, then password
        // characters.
        if (id == R.id.tvRegister) {
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort(R.string.hint_phone_num);
                return;
            }

            String code = etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(R.string.toast_input_verify_code);
                return;
            }

            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(R.string.hint_password);
                return;
            }
            // Expected lengths are 11 for +86, 10 for +886, and 8 for +852 and +853; an area code
            // outside these four skips the length check.
            if (selectAreaNum.equals("+86")){
                if (mPhone.length()!=11){
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
            }else if (selectAreaNum.equals("+886")){
                if (mPhone.length()!=10){
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
            }else if (selectAreaNum.equals("+852")){
                if (mPhone.length()!=8){
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
            }else if (selectAreaNum.equals("+853")){
                if (mPhone.length()!=8){
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
            }
            // Length is measured after trim, so "  abc12  " counts as 5 characters and is
            // rejected.
            if (password.length() < 6 || password.length() > 18) {
                ToastUtils.showLong("密码长度必须在6到18位区间");
                return;
            }

            // matches needs the whole string to fit the pattern, so every character must be an
            // ASCII letter or digit; "abc12!" or a password with an inner space fails.
            String regex1 = "[A-Za-z0-9]+";
            if (!password.matches(regex1)) {
                ToastUtils.showLong("密码必须由数字和字母组成");
                return;
            }
            // Loading is shown and the keyboard hidden just before the request, and the outcome
            // arrives through changePasswordSucceed.
            showLoading();
            KeyboardUtils.hideSoftInput(this);
            mChangePasswordPresenter.changePassword(mPhone, code, password);
        } else if (id == R.id.tvVerifyCode) {
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtils.showShort(R.string.hint_phone_num);
                return;
            }
            // The area must be one of the four codes before a request is made, since each one maps
            // to its own first argument below.
            if (!"+86".equals(selectAreaNum) && !"+886".equals(selectAreaNum)
                    && !"+852".equals(selectAreaNum) && !"+853".equals(selectAreaNum)) {
                ToastUtils.showShort("请选择国家或地区");
                return;
            }
            showLoading();
            // The type argument follows the area code: +86 sends 1, +852 sends 2, +853 sends 3 and
            // +886 sends 4, while the last argument is 2 for every area.
            if (selectAreaNum.equals("+86")) {
                mVerifyPresent.getVerifyCodeForBind(1, mPhone, 2);
            }else if (selectAreaNum.equals("+886")){
                mVerifyPresent.getVerifyCodeForBind(4, mPhone, 2);
            }else if (selectAreaNum.equals("+852")){
                mVerifyPresent.getVerifyCodeForBind(2, mPhone, 2);
            }else if (selectAreaNum.equals("+853")){
                mVerifyPresent.getVerifyCodeForBind(3, mPhone, 2);
            }
        } else if (id == R.id.tvLeft) {
            hideSoftKeyboard();
            onBackPressed();
        }
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    /**
     * After any permission result the SMS permission is checked again; if it is granted, the same
     * area-to-type request as the verify button is sent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!checkPermission()) {
            Toast.makeText(this, "请开通短信权限,否则无法发送验证码！", Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            if (selectAreaNum.equals("+86")) {
                mVerifyPresent.getVerifyCodeForBind(1, mPhone, 2);
            }else if (selectAreaNum.equals("+886")){
                mVerifyPresent.getVerifyCodeForBind(4, mPhone, 2);
            }else if (selectAreaNum.equals("+852")){
                mVerifyPresent.getVerifyCodeForBind(2, mPhone, 2);
            }else if (selectAreaNum.equals("+853")){
                mVerifyPresent.getVerifyCodeForBind(3, mPhone, 2);
            }
        }
    }

    /**
     * Returns false at the first permission not granted, and true only when every entry in
     * permissions is granted.
     */
    private boolean checkPermission() {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
