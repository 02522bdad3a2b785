/*
 * Password login screen that checks the typed phone number and password, sends them through
 * LoginPresenter and handles the success callback. onCreate sets the layout, binds the views and
 * then creates the presenter. click validates the input in order, stops at the first failure with
 * a toast, and records the phone number in mLoginPhone before starting the request. loginSucceed
 * saves that number, posts a ReLoginEvent, sets the push alias from the returned user id, and then
 * opens MainActivity and closes this screen.
 */
package com.galrafen.you.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.event.ReLoginEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.LoginLeader;
import com.cyrivan.commonlib.mvpElement.presenter.LoginPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * @Despciption 密码登录
 */
public class PswLoginActivity extends NetActivity implements LoginLeader {

    /**
     * Filled from id etPhoneNum by the binding class; the field name differs from the id.
     */
    @BindView(R.id.etPhoneNum)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPsw;

    private LoginPresenter mLoginPresenter;

    /**
     * Set only after the input passes validation, and read in loginSucceed; it stays null until a
     * submit passes validation.
     */
    private String mLoginPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psw_login);
        addTitleName(R.string.psw_login);
        // Binding must come after setContentView, because the lookups search the window's views.
        ButterKnife.bind(this);
        // The activity passes itself as the LoginLeader, so the presenter reports back through
        // loginSucceed.
        mLoginPresenter = new LoginPresenter(getWorkerManager(), this);
    }

    /**
     * Makes the field focusable and focuses it, then asks the input method to show the keyboard
     * 200 ms later. The request runs on the Timer's own thread, not the UI thread.
     */
    public void showSoftInputFromWindow(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                // Cancelling after the one run ends the Timer thread, so each call creates and
                // discards one Timer.
                timer.cancel();
            }

        }, 200);
    }

    @OnClick(R.id.tvLogin)
    public void click(View v) {
        // Only tvLogin is routed here, but the id check keeps other views from starting a login.
        if (v.getId() == R.id.tvLogin) {
            // Input is trimmed before the checks, so "  123456  " counts as 6 characters.
            String phone = etPhone.getText().toString().trim();
            String password = etPsw.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请输入手机号！");
                return;
            }
            // Only the length is checked: "1380013800" (10 characters) fails here, while any 11
            // characters pass.
            if (phone.length() != 11) {
                ToastUtils.showLong("请输入正确手机号！");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("请输入密码！");
                return;
            }
            // Bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail.
            if (password.length() < 6 || password.length() > 18) {
                ToastUtils.showLong("密码长度必须在6到18位区间");
                return;
            }
            mLoginPhone = phone;
            mLoginPresenter.loginForPsw(phone, password);
        }
    }

    @Override
    public void loginSucceed(String token, String userId) {
        // The number saved is the value that was sent with the login request.
        UserSp.saveUserMobile(mLoginPhone);   // 保存手机号
        KeyboardUtils.hideSoftInput(this);    // 隐藏软键盘
        EventBus.getDefault().post(new ReLoginEvent());
        // Registers the push alias from the user id returned on login; 0 is the sequence
        // argument.
        JPushInterface.setAlias(PswLoginActivity.this, 0, userId);
        // Finishing after starting MainActivity removes this screen from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
