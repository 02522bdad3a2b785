/*
 * Runs a password-reset screen where the user picks a calling area from a popup, requests a
 * verification code for a phone number, then submits the phone, the code and a new password.
 * onCreate builds two presenters over the shared worker manager and builds the area list. Clicks
 * go through onViewClicked, which checks input per area before calling a presenter. Results come
 * back through the ChangePasswordLeader and VerifyLeader callbacks, and area picks come back
 * through selectStringAt. selectStringAt updates selectAreaNum, which every phone-length check and
 * verification request reads.
 */
package com.galrafen.you.plan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.app.AreaBean;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.ChangePasswordLeader;
import com.cyrivan.commonlib.mvpElement.leader.VerifyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ChangePasswordPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.VerifyPresent;
import com.cyrivan.commonlib.view.CountButton;
import com.cyrivan.commonlib.view.PopupView;

import java.util.ArrayList;
import java.util.List;

public class ResetPswActivity extends NetActivity implements ChangePasswordLeader, VerifyLeader,PopupView.EntityPopupSelectListener {
    @BindView(R.id.etPhoneNum)
    EditText etPhoneNum;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvVerifyCode)
    CountButton tvVerifyCode;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.flArea)
    FrameLayout flArea;
    @BindView(R.id.tvArea)
    TextView tvArea;
    private ChangePasswordPresenter mChangePasswordPresenter;
    private VerifyPresent mVerifyPresent;
    private String phoneStr;


    private PopupView popupView;
    private List<AreaBean> areaResult;
    /**
     * area and areaNum are parallel, with index i of one matching index i of the other; initView
     * relies on both having the same length.
     */
    private String[] area = {"中国大陆", "中国台湾", "中国香港","中国澳门"};
    private String[] areaNum = {"+86", "+886", "+852","+853"};
    /**
     * Defaults to the first entry, "+86", until the user picks another area.
     */
    private String selectAreaNum=areaNum[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks views up in that layout.
        // initView runs last because it anchors the popup on the bound flArea.
        setContentView(R.layout.activity_reset_psw);
        ButterKnife.bind(this);
        addTitleName("忘记密码");
        mChangePasswordPresenter = new ChangePasswordPresenter(getWorkerManager(), this);
        mVerifyPresent = new VerifyPresent(getWorkerManager(), this);
        initView();
    }

    public void initView() {
        // Builds one AreaBean per index, so areaResult.get(i) pairs area[i] with areaNum[i].
        areaResult = new ArrayList<>();
        for (int i = 0; i < area.length; i++) {
            areaResult.add(new AreaBean(area[i], areaNum[i]));
        }
        popupView = PopupView.create(flArea);
        popupView.setEntityPopupSelectListener(this);
    }




    @OnClick({R.id.tvVerifyCode, R.id.tvRegister, R.id.tvLeft, R.id.flArea})
    public void onViewClicked(View view) {
        // Read on every click, including back and area clicks, so phoneStr holds the field's text
        // as of the last click; onRequestPermissionsResult reuses it.
        phoneStr = etPhoneNum.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvVerifyCode:
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showShort(R.string.hint_phone_num);
                    return;
                }
                // Required digit count by area: +86 needs 11, +886 needs 10, and +852 and +853
                // need 8. For example, "13800" under +86 is rejected because its length 5 is not
                // 11.
                if(selectAreaNum.equals("+86")){
                    if(phoneStr.length()!=11){
                        ToastUtils.showLong("请输入正确手机号！");
                        return;
                    }
                }else if(selectAreaNum.equals("+886")){
                    if(phoneStr.length()!=10){
                        ToastUtils.showLong("请输入正确手机号！");
                        return;
                    }
                }else if(selectAreaNum.equals("+852")){
                    if(phoneStr.length()!=8){
                        ToastUtils.showLong("请输入正确手机号！");
                        return;
                    }
                }else if(selectAreaNum.equals("+853")){
                    if(phoneStr.length()!=8){
                        ToastUtils.showLong("请输入正确手机号！");
                        return;
                    }
                }

                showLoading();
                // Each area sends a fixed first argument: +86 sends 1, +852 sends 2, +853 sends 3
                // and +886 sends 4. The other two arguments are the same for every area.
                if(selectAreaNum.equals("+86")){
                    mVerifyPresent.getVerifyCodeForBind(1, phoneStr, 2);
                }else if(selectAreaNum.equals("+886")){
                    mVerifyPresent.getVerifyCodeForBind(4, phoneStr, 2);
                }else if(selectAreaNum.equals("+852")){
                    mVerifyPresent.getVerifyCodeForBind(2, phoneStr, 2);
                }else if(selectAreaNum.equals("+853")){
                    mVerifyPresent.getVerifyCodeForBind(3, phoneStr, 2);
                }
                break;
            case R.id.tvRegister:
                // Checks run in this order: phone empty, code empty, password empty, phone length,
                // password length, password characters. The first failure shows its toast and
                // stops.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showShort(R.string.hint_phone_num);
                    return;
                }
                String verify = etVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(verify)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                String psw = etPassword.getText().toString().trim();

                if (TextUtils.isEmpty(psw)) {
                    ToastUtils.showShort(R.string.hint_password);
                    return;
                }
                if (!phoneLong(phoneStr)) {
                    return;
                }
                // Lengths from 6 to 18 inclusive pass, so "abc12" (5 characters) fails and
                // "abc123" (6 characters) passes.
                if (psw.length() < 6 || psw.length() > 18) {
                    ToastUtils.showLong("密码长度必须在6到18位区间");
                    return;
                }
                // matches requires the whole string to fit the pattern, so only ASCII letters and
                // digits pass; "abc_123" fails on the underscore.
                if (!psw.matches("[A-Za-z0-9]+")) {
                    ToastUtils.showLong("密码必须由数字和字母组成");
                    return;
                }
                showLoading();
                KeyboardUtils.hideSoftInput(this);
                mChangePasswordPresenter.changePassword(phoneStr, verify, psw);
                break;
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.flArea:
                // The list is set each time the popup opens. The popup then shows below the tapped
                // view, which becomes the last anchor that selectStringAt checks.
                popupView.setEntities(areaResult);
                popupView.showAsDropDown(view);
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the permission directly instead of reading grantResults. When it is granted,
        // sends the same per-area request as the tvVerifyCode branch, using phoneStr from the last
        // click.
        if (!checkPermission()) {
            Toast.makeText(this, "请开通短信权限,否则无法发送验证码！", Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            if(selectAreaNum.equals("+86")){
                mVerifyPresent.getVerifyCodeForBind(1, phoneStr, 2);
            }else if(selectAreaNum.equals("+886")){
                mVerifyPresent.getVerifyCodeForBind(4, phoneStr, 2);
            }else if(selectAreaNum.equals("+852")){
                mVerifyPresent.getVerifyCodeForBind(2, phoneStr, 2);
            }else if(selectAreaNum.equals("+853")){
                mVerifyPresent.getVerifyCodeForBind(3, phoneStr, 2);
            }
        }
    }

    private String[] permissions = new String[]{
            Manifest.permission.SEND_SMS,
    };

    /**
     * Returns false at the first permission not granted, and true only when every entry in
     * permissions is granted.
     */
    private boolean checkPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }
    /**
     * Applies the same length table as the tvVerifyCode branch. A mismatch shows a toast and
     * returns false.
     */
    public boolean phoneLong(String str){
        if(selectAreaNum.equals("+86")){
            if(str.length()!=11){
                ToastUtils.showLong("请输入正确手机号！");
                return false;
            }
        }else if(selectAreaNum.equals("+886")){
            if(str.length()!=10){
                ToastUtils.showLong("请输入正确手机号！");
                return false;
            }
        }else if(selectAreaNum.equals("+852")){
            if(str.length()!=8){
                ToastUtils.showLong("请输入正确手机号！");
                return false;
            }
        }else if(selectAreaNum.equals("+853")){
            if(str.length()!=8){
                ToastUtils.showLong("请输入正确手机号！");
                return false;
            }
        }
        // A selectAreaNum outside the four codes skips every check and passes, but areaResult only
        // offers those four.
        return true;
    }
    @Override
    public void getVerifyCodeSuccess(BaseDataBean baseDataBean) {
        // The CountButton on tvVerifyCode is started only after the presenter reports success.
        tvVerifyCode.start();
        ToastUtils.showShort("验证码发送成功");
    }

    @Override
    public void getVerifyCodeError(BaseDataBean baseDataBean) {

    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before super, which by default finishes the activity.
        hideSoftKeyboard();
        super.onBackPressed();
    }

    @Override
    public void changePasswordSucceed() {
        ToastUtils.showShort("密码修改成功");
        // finish closes the screen once the change succeeds.
        finish();
    }





    @Override
    public void selectStringAt(PopupView popupView, int position) {
        // Acts only when the popup was last shown from flArea. For example, position 1 sets
        // selectAreaNum to "+886" and shows that area's name followed by "+886" in full-width
        // brackets.
        if (popupView.getLastAnchor().getId() == R.id.flArea) {
            selectAreaNum = areaResult.get(position).areaNum;
            tvArea.setText(String.format("%s（%s）", areaResult.get(position).areaName,
                    areaResult.get(position).areaNum));
        }
    }
}
