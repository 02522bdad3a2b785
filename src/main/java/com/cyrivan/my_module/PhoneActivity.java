/*
 * Lets the user bind a phone number or, when a bound number arrives in the "phone" intent extra,
 * view it and switch to changing it. The chosen area code in selectAreaNum drives two things: the
 * length check on the typed number and the region value sent to VerifyPresent when a code is
 * requested. Requesting a code starts a 60-second CountDownTimer that keeps the code button
 * disabled, and getVerifyCodeError stops it early. The complete button checks the number and the
 * code, then BindPhonePresent submits them. On success, bindSuccess posts a BindEvent, returns
 * RESULT_OK and closes the screen.
 */
package com.cyrivan.my_module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.event.BindEvent;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.BindPhoneLeader;
import com.cyrivan.commonlib.mvpElement.leader.VerifyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.BindPhonePresent;
import com.cyrivan.commonlib.mvpElement.presenter.VerifyPresent;
import com.cyrivan.commonlib.app.AreaBean;
import com.cyrivan.commonlib.view.PopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhoneActivity extends NetActivity implements View.OnClickListener, BindPhoneLeader, VerifyLeader, PopupView.EntityPopupSelectListener {

    private TextView tvPageTitle;
    private TextView tvRight;

    private ImageView ivPhone;
    private EditText etPhoneNum;

    private EditText etVerifyCode;
    private FrameLayout flVerifyCode;

    private TextView tvNotice;
    private TextView tvYourPhone;
    private TextView tvModifyPhone;
    private TextView tvVerifyCode;
    private TextView tvPsw;

    private FrameLayout flArea;
    private TextView tvArea;
    /**
     * area and areaNum are parallel arrays that initView pairs by index, so they must keep the
     * same length and order; for example, index 2 pairs the third name with "+852".
     */
    private String[] area = {"中国大陆","中国台湾","中国香港","中国澳门"};
    private String[] areaNum = {"+86","+886","+852","+853"};
    private PopupView popupView;
    private List<AreaBean> areaResult;
    /**
     * Starts as "+86". It must stay below areaNum, because a field initializer cannot use a field
     * declared after it.
     */
    private String selectAreaNum = areaNum[0];

    /**
     * Holds the number as typed at the moment the verify-code button was last tapped.
     */
    private String phone;

    /**
     * A null or empty value means bind mode; initView and bindSuccess both branch on it.
     */
    private String phoneNum;  //原先绑定的手机号

    private VerifyPresent verifyPresent;
    private BindPhonePresent bindPhonePresent;

    /**
     * The list that checkPermission walks; it holds only SEND_SMS.
     */
    private String[] permissions = {Manifest.permission.SEND_SMS};

    /**
     * Runs 60000 ms in 1000 ms ticks. onTick shows whole seconds left, so 42500 ms remaining
     * displays 42.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvVerifyCode.setText(String.format("%s%s%s", "剩余", millisUntilFinished / 1000, "秒"));
        }

        @Override
        public void onFinish() {
            // Re-enables the button so another code can be requested once the countdown ends.
            tvVerifyCode.setEnabled(true);
            tvVerifyCode.setText("获取验证码");

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because initView picks bound or bind mode from this value.
        phoneNum = getIntent().getStringExtra("phone");
        setContentView(R.layout.activity_phone);
        initView();
        // Both presenters report back through the Leader callbacks that this activity implements.
        verifyPresent = new VerifyPresent(getWorkerManager(), this);
        bindPhonePresent = new BindPhonePresent(getWorkerManager(), this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no later tick writes to tvVerifyCode on a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.tvLeft).setOnClickListener(this);
        tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.bind_phone);

        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText(R.string.complete);
        tvRight.setOnClickListener(this);

        ivPhone = (ImageView) findViewById(R.id.ivPhone);
        etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);


        etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
        flVerifyCode = (FrameLayout) findViewById(R.id.flVerifyCode);

        tvNotice = (TextView) findViewById(R.id.tvNotice);
        tvYourPhone = (TextView) findViewById(R.id.tvYourPhone);
        tvModifyPhone = (TextView) findViewById(R.id.tvModifyPhone);
        tvVerifyCode = (TextView) findViewById(R.id.tvVerifyCode);

        tvModifyPhone.setOnClickListener(this);
        tvVerifyCode.setOnClickListener(this);

        tvPsw = (TextView) findViewById(R.id.txtPsw);
        tvPsw.setOnClickListener(this);

        flArea = (FrameLayout) findViewById(R.id.flArea);
        flArea.setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.tvArea);

        // Bound mode: this hides the input, code and area rows and shows the current number with
        // the modify and password links.
        if (!TextUtils.isEmpty(phoneNum)) {
            ivPhone.setImageResource(R.mipmap.ic_phone_1);
            etPhoneNum.setVisibility(View.GONE);   //手机内输入框
            flVerifyCode.setVisibility(View.GONE);    //验证码
            tvNotice.setVisibility(View.GONE);
            tvYourPhone.setVisibility(View.VISIBLE);
            tvModifyPhone.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            tvPsw.setVisibility(View.VISIBLE);
            flArea.setVisibility(View.GONE);
            tvYourPhone.setText(String.format("%s%s",getString(R.string.your_phone),phoneNum));
            tvPageTitle.setText(R.string.phone_number);
        }

        // Builds the popup entries by pairing area names with codes by index.
        areaResult = new ArrayList<>();
        for (int i = 0; i < area.length; i++) {
            AreaBean areaBean = new AreaBean(area[i],areaNum[i]);
            areaResult.add(areaBean);
        }

        // The popup is anchored on flArea; selectStringAt checks for that anchor id.
        popupView = PopupView.create(flArea);
        popupView.setEntityPopupSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: empty number, then length for the selected area, then
        // empty code. The first failure shows a toast and stops before bindPhone.
        if (v.getId() == R.id.tvRight) {
            if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                ToastUtils.showLong(R.string.toast_input_phone);
                return;
            } else if (selectAreaNum.equals("+86")) {
                if (etPhoneNum.getText().toString().length() != 11) {
                    ToastUtils.showLong(R.string.toast_phone_format_err);
                    return;
                }
            } else if (selectAreaNum.equals("+886")) {
                if (etPhoneNum.getText().toString().length() != 10) {
                    ToastUtils.showLong(R.string.toast_phone_format_err);
                    return;
                }
            } else if (selectAreaNum.equals("+852")) {
                if (etPhoneNum.getText().toString().length() != 8) {
                    ToastUtils.showLong(R.string.toast_phone_format_err);
                    return;
                }
            } else if (selectAreaNum.equals("+853")) {
                if (etPhoneNum.getText().toString().length() != 8) {
                    ToastUtils.showLong(R.string.toast_phone_format_err);
                    return;
                }
            }

            if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
                ToastUtils.showLong(R.string.toast_input_verify_code);
            } else {
                bindPhone();
            }
        } else if (v.getId() == R.id.tvLeft) {
            hideSoftKeyboard();
            finish();

        } else if (v.getId() == R.id.tvModifyPhone) {
            // Switches to edit mode by reversing initView's bound-mode visibility; tvPsw's
            // visibility is left unchanged.
            ivPhone.setImageResource(R.mipmap.ic_phone);
            etPhoneNum.setVisibility(View.VISIBLE);
            flVerifyCode.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.VISIBLE);
            tvYourPhone.setVisibility(View.GONE);
            tvModifyPhone.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            flArea.setVisibility(View.VISIBLE);
            tvPageTitle.setText(R.string.change_phone);
        }
        else if (v.getId() == R.id.tvVerifyCode) {
            // Runs the same number checks as the complete button, but with a literal toast text.
            phone = etPhoneNum.getText().toString();
            if(TextUtils.isEmpty(phone)){
                ToastUtils.showLong(R.string.toast_input_phone);
                return;
            }else if (selectAreaNum.equals("+86")) {
                if (phone.length() != 11) {
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
            } else if (selectAreaNum.equals("+886")) {
                if (phone.length() != 10) {
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
            } else if (selectAreaNum.equals("+852")) {
                if (phone.length() != 8) {
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
            } else if (selectAreaNum.equals("+853")) {
                if (phone.length() != 8) {
                    ToastUtils.showLong("请输入正确手机号！");
                    return;
                }
            }
            // The timer starts before the request goes out; getVerifyCodeError cancels it if the
            // request fails.
            countDownTimer.start();
            // The region value sent is 1 for +86, 4 for +886, 2 for +852 and 3 for +853. The third
            // argument is always 2, and the number is read from the field again.
            if (selectAreaNum.equals("+86")) {
                verifyPresent.getVerifyCodeForBind(1, etPhoneNum.getText().toString(), 2);
            } else if (selectAreaNum.equals("+886")) {
                verifyPresent.getVerifyCodeForBind(4, etPhoneNum.getText().toString(), 2);
            } else if (selectAreaNum.equals("+852")) {
                verifyPresent.getVerifyCodeForBind(2, etPhoneNum.getText().toString(), 2);
            } else if (selectAreaNum.equals("+853")) {
                verifyPresent.getVerifyCodeForBind(3, etPhoneNum.getText().toString(), 2);
            }
            // The button stays disabled until onFinish runs or the error callback restores it.
            tvVerifyCode.setEnabled(false);
        }
        else if (v.getId() == R.id.txtPsw) {
            Intent intent = new Intent(this, UpdatePswActivity.class);
            intent.putExtra("title","设置密码");
            intent.putExtra("phone",phoneNum);
            startActivity(intent);
        }
        else if (v.getId() == R.id.flArea){
            // The entries are set again on every tap, then the popup is shown as a dropdown below
            // flArea.
            Log.i("aaa","areaResult==="+areaResult.size());
            popupView.setEntities(areaResult);
            popupView.showAsDropDown(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores grantResults and checks every permission again. When all are granted, it repeats
        // the code request path of the verify-code button.
        if (!checkPermission()) {
            Toast.makeText(this, "请开通短信权限,否则无法发送验证码！", Toast.LENGTH_SHORT).show();
        } else {
            countDownTimer.start();
            if (selectAreaNum.equals("+86")) {
                verifyPresent.getVerifyCodeForBind(1, etPhoneNum.getText().toString(), 2);
            } else if (selectAreaNum.equals("+886")) {
                verifyPresent.getVerifyCodeForBind(4, etPhoneNum.getText().toString(), 2);
            } else if (selectAreaNum.equals("+852")) {
                verifyPresent.getVerifyCodeForBind(2, etPhoneNum.getText().toString(), 2);
            } else if (selectAreaNum.equals("+853")) {
                verifyPresent.getVerifyCodeForBind(3, etPhoneNum.getText().toString(), 2);
            }
            tvVerifyCode.setEnabled(false);
        }
    }

    //当前是否获取了权限
    private boolean checkPermission() {
        for (int i = 0; i < permissions.length; i++) {
            // This evaluates as (checkSelfPermission == PERMISSION_GRANTED) == false, which is
            // true for a missing permission, so the first missing one returns false.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED == false) {
                return false;
            }
        }
        // This is also reached with true when the permissions array is empty.
        return true;
    }

    private void bindPhone() {
        showLoading();
        // Both values are trimmed here, while the length checks in onClick run on the untrimmed
        // text.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etPhoneNum.getText().toString().trim());
        params.put("smsCode", etVerifyCode.getText().toString().trim());
        // The first two arguments are null; only mobile and smsCode from the map are passed on.
        bindPhonePresent.bindPhone(null, null, params.get("mobile"), params.get("smsCode"));
    }

    @Override
    public void getVerifyCodeSuccess(BaseDataBean o) {
        ToastUtils.showShort("验证码发送成功");
    }

    @Override
    public void getVerifyCodeError(BaseDataBean o) {
        // Stops the countdown and restores the button so the user can request a code again at
        // once.
        countDownTimer.cancel(); //取消对象的计时
        tvVerifyCode.setEnabled(true);
        tvVerifyCode.setText("获取验证码");
    }

    @Override
    public void selectStringAt(PopupView popupView, int position) {
        // Selections from a popup anchored on any other view are ignored.
        if (popupView.getLastAnchor().getId() == R.id.flArea){
            // position indexes areaResult. For example, position 2 sets selectAreaNum to "+852"
            // and the label to that name followed by "（+852）".
            selectAreaNum = areaResult.get(position).areaNum;
            tvArea.setText(String.format("%s（%s）",areaResult.get(position).areaName,areaResult.get(position).areaNum));
        }
    }

    @Override
    public void bindSuccess(String token, String userId) {
        hideSoftKeyboard();
        // The toast wording depends on whether a number was already bound when the screen opened.
        ToastUtils.showLong(TextUtils.isEmpty(phoneNum) ? "绑定成功" : "修改成功");
        // Subscribers on the default EventBus get BindEvent(true) before this screen closes.
        EventBus.getDefault().post(new BindEvent(true));  //发送通知已经绑定了手机号
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        // Calling onFinish directly restores the button text and enabled state; cancel then stops
        // any pending ticks.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }
}
