/*
 * Screen where the user enters a country code, a phone number and an SMS code. `processIntent`
 * picks one of two modes from the `bindPlatformInfo` extra. In plain login mode the presenter
 * sends the code and logs in, reading the inputs through the View getters. In third-party bind
 * mode the presenter checks whether the account exists, then verifies the code. A successful check
 * opens the register screen with request code 183, and an OK result from it is handed back to this
 * screen's caller. The send button is disabled on each send and re-enabled by presenter callbacks.
 */
package com.dorvinia.lizhi.lzauthorize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvinia.lizhi.lzauthorize.bean.BindPlatformInfo;
import com.dorvinia.lizhi.lzauthorize.contract.PhoneIdentityContract;
import com.dorvinia.lizhi.lzauthorize.presenter.PhoneIdentityPresenter;
import com.dorvinia.lizhi.lzauthorize.utils.ActivityHelper;
import com.dorvinia.lizhi.lzauthorize.utils.PhoneUtil;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;

/**
 * 输入验证码，验证手机号，登录
 */
public class PhoneIdentificationActivity extends Activity implements PhoneIdentityContract.View, TextWatcher {
    private TextView btnSend;
    private TextView txvCode;
    private EditText editPhone;
    private EditText editCode;
    private Button loginBtn;
    private TextView txvLizhiAgreement;
    private TextView txvPolicyPrivacy;

    private TextView txvTitle;
    private TextView txvHint;
    private TextView txvTipsPermission;
    private TextView txvPermPublic;

    private PhoneIdentityContract.Presenter presenter;

    /**
     * Request code for the country picker; it differs from 183, which `onActivityResult` uses for
     * the register screen.
     */
    private final int REQUEST_CODE_SELECT_COUNTRY = 1;
    private BindPlatformInfo bindPlatformInfo;
    /**
     * Set only in bind mode; it falls back to -1 when the extra is missing.
     */
    private int network;
    private String lang;
    private boolean isThirdPlatromAuthBindPhone = false;//是否是三方授权绑定手机号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_oauth_activity_phone_identity);
        initView();
        // Must run after `initView`, because bind mode changes the title, the hints and the button
        // text on views that `initView` binds.
        processIntent(getIntent());
        presenter = new PhoneIdentityPresenter(this, this);
        presenter.onCreate();
    }

    private void initView() {

        txvCode = (TextView) findViewById(R.id.txv_phone_code);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editCode = (EditText) findViewById(R.id.edit_identify_code);
        btnSend = (TextView) findViewById(R.id.btn_send);
        loginBtn = (Button) findViewById(R.id.btn_login);
        txvLizhiAgreement = (TextView) findViewById(R.id.txv_lizhi_agreement);
        txvPolicyPrivacy = (TextView) findViewById(R.id.txv_policy_privacy);
        txvTitle = (TextView) findViewById(R.id.txv_title);
        txvHint = (TextView) findViewById(R.id.txv_hint);
        txvTipsPermission = (TextView) findViewById(R.id.txv_tips_permission);
        txvPermPublic = (TextView) findViewById(R.id.txv_perm_public);

        txvLizhiAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        txvLizhiAgreement.getPaint().setAntiAlias(true);//抗锯齿
        txvPolicyPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        txvPolicyPrivacy.getPaint().setAntiAlias(true);//抗锯齿
        editPhone.addTextChangedListener(this);
        editCode.addTextChangedListener(this);
    }

    private void processIntent(Intent intent) {
        bindPlatformInfo = intent.getParcelableExtra("bindPlatformInfo");
        if (bindPlatformInfo == null) {   //不是三方授权
            return;
        }
        isThirdPlatromAuthBindPhone = true;
        network = intent.getIntExtra("network", -1);
        lang = intent.getStringExtra("lang");
        txvTitle.setText(R.string.component_oauth_phone_bind);

        txvHint.setVisibility(View.GONE);
        txvTipsPermission.setVisibility(View.GONE);
        txvPermPublic.setVisibility(View.GONE);
        loginBtn.setText(R.string.component_oauth_lzoauth_author_and_bind);
    }

    public void sendIdentifyCode(View view) {
        if (TextUtils.isEmpty(getPhoneNumber())) {
            editPhone.setError(getString(R.string.component_oauth_tips_phone_nonnull));
        } else if (!PhoneUtil.checkPhoneNum(getPhoneCode() + "-" + getPhoneNumber())) {
            editPhone.setError(getString(R.string.component_oauth_err_msg_invalid_phone));
        } else {
            if (isThirdPlatromAuthBindPhone) {
                presenter.checkAccountExistAndSend(lang, PhoneUtil.linkPhone(getPhoneCode(), getPhoneNumber()));

            } else {
                presenter.sendIdentityCode();
            }

            // The button stays disabled until the presenter calls `showSendBtnAvailable`,
            // `onCheckAccountExist` or `onCheckAccountExistFail`, which blocks repeated sends.
            editCode.requestFocus();
            btnSend.setEnabled(false);
            btnSend.setTextColor(getResources().getColor(R.color.color_000000_30));
        }
    }

    /**
     * The checks run in order (empty phone, invalid phone, empty code), and the first failure
     * marks its field and stops.
     */
    public void login(View view) {
        if (TextUtils.isEmpty(getPhoneNumber())) {
            editPhone.setError(getString(R.string.component_oauth_tips_phone_nonnull));
        } else if (!PhoneUtil.checkPhoneNum(getPhoneCode() + "-" + getPhoneNumber())) {
            editPhone.setError(getString(R.string.component_oauth_err_msg_invalid_phone));
        } else if (TextUtils.isEmpty(getIdentityCode())) {
            editCode.setError(getString(R.string.component_oauth_tips_identity_code_nonnull));
        } else {

            if (isThirdPlatromAuthBindPhone) {
                presenter.verifyPhoneCode(lang, PhoneUtil.linkPhone(getPhoneCode(), getPhoneNumber()), getIdentityCode());
            } else {
                presenter.login();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Left empty because `onCreate` builds the presenter directly, so any presenter passed in here
     * is ignored.
     */
    @Override
    public void setPresenter(PhoneIdentityContract.Presenter presenter) {

    }

    @Override
    public String getPhoneCode() {
        return txvCode.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getIdentityCode() {
        return editCode.getText().toString().trim();
    }

    @Override
    public void showSendAfterCount(int count) {
        // The count goes before the suffix string, so 60 shows "60" followed by the suffix text.
        btnSend.setText(count + getString(R.string.component_oauth_tips_after_send));
    }

    @Override
    public void showSendBtnAvailable() {
        btnSend.setText(R.string.component_oauth_send_identifying_code);
        btnSend.setEnabled(true);
        btnSend.setTextColor(getResources().getColor(R.color.color_fe5353));
    }

    public void selectPhoneCode(View view) {
        ActivityHelper.gotoCountryActivity(this, REQUEST_CODE_SELECT_COUNTRY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 183 matches the request code used in `onVerifyCodeSuccess`. A successful registration
        // result is forwarded unchanged to this screen's caller, and the screen closes.
        if (requestCode == 183 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        } else if (requestCode == REQUEST_CODE_SELECT_COUNTRY && resultCode == Activity.RESULT_OK) {
            // `data` is assumed non-null when the result is OK, and its `country_code` replaces
            // the shown code.
            txvCode.setText(data.getStringExtra("country_code"));
        }
    }

    public void clearText(View view) {
        editPhone.setText("");
    }

    public void openLizhiAgreement(View view) {
        ActivityHelper.gotoWebActivity(this, getResources().getString(R.string.component_oauth__identity_lizhi_agreement), getResources().getString(R.string.component_oauth_identity_lizhi_agreement_url));
    }

    public void openLizhiPrivacy(View view) {
        ActivityHelper.gotoWebActivity(this, getResources().getString(R.string.component_oauth_identity_policy_privacy), getResources().getString(R.string.component_oauth_identity_policy_privacy_url));
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both the phone and code fields trigger this, including `clearText`. Login is enabled
        // only when both trimmed values are non-empty.
        loginBtn.setEnabled(!TextUtils.isEmpty(getIdentityCode()) && !TextUtils.isEmpty(getPhoneNumber()));

    }

    /**
     * On an existing account the user gets a toast and the send button becomes usable again.
     */
    @Override
    public void onCheckAccountExist() {
        ShowUtil.showToast(getString(R.string.component_oauth_tips_account_exist));
        btnSend.setEnabled(true);
        btnSend.setTextColor(getResources().getColor(R.color.color_fe5353));
    }

    @Override
    public void onCheckAccountExistFail(String content) {
        // `content` must be non-null; an empty message falls back to the generic failure text.
        if (!content.isEmpty()) {
            ShowUtil.showToast(content);
        } else {
            ShowUtil.showToast(getString(R.string.component_oauth_tips_account_exist_fail));
        }
        btnSend.setEnabled(true);
        btnSend.setTextColor(getResources().getColor(R.color.color_fe5353));
    }

    @Override
    public void onVerifyCodeSuccess(String phone, String code) {
        // The 183 request code here is the one `onActivityResult` waits for.
        ActivityHelper.gotoRegisterActivity(this, phone, code, lang, network, bindPlatformInfo, 183);
    }

    @Override
    public void onVerifyCodeFail(String content) {
        // An empty message shows nothing, and the button states are left as they are.
        if (!content.isEmpty()) {
            ShowUtil.showToast(content);
        }
    }

}
