/*
 * Signs a user in by phone and password, or hands off to social login, registration, password
 * reset or visitor mode. onCreate fills the phone field from UserSp, reads the optional
 * "loginAction" extra that goToHere writes, and creates the LoginPresenter that calls back into
 * loginSucceed. Input is validated in onClick before any request is sent. EventBus is registered
 * in onStart and unregistered in onStop, so LoginEvent is received only while the screen is
 * started, with a sticky one posted earlier arriving at registration. On success the phone is
 * saved, a ReLoginEvent is posted and MainActivity replaces this screen.
 */
package com.galrafen.you.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.event.LoginEvent;
import com.cyrivan.commonlib.event.ReLoginEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.LoginLeader;
import com.cyrivan.commonlib.mvpElement.presenter.LoginPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobLoginUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends NetActivity implements LoginLeader {
    @BindView(R.id.ivLogo)
    ImageView mIvLogo;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPsw)
    EditText etPsw;
    @BindView(R.id.lnPhone)
    LinearLayout lnPhone;
    @BindView(R.id.lnPassword)
    LinearLayout lnPassword;

    public static final String LOGIN_ACTION_DEFAULT = "Default";
    public static final String LOGIN_ACTION_NEW_LOGIN = "NewLogin";

    /**
     * Defaults to LOGIN_ACTION_DEFAULT and is replaced only by a non-empty "loginAction" extra.
     */
    private String mLoginAction=LOGIN_ACTION_DEFAULT;
    private LoginPresenter mLoginPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Prefills the phone saved by the last loginSucceed, so a returning user only needs to
        // type the password.
        if (!TextUtils.isEmpty(UserSp.getUserMobile())){
            etPhone.setText(UserSp.getUserMobile());
        }
        String action = getIntent().getStringExtra("loginAction");
        if (!TextUtils.isEmpty(action)){
            mLoginAction=action;
        }
        mLoginPresenter=new LoginPresenter(getWorkerManager(),this);
    }

    public static void goToHereWhenNewLogin(Context context){
        goToHere(context,LOGIN_ACTION_NEW_LOGIN);
    }
    /**
     * The extra key must match the "loginAction" read in onCreate; a null or empty action leaves
     * the default in place.
     */
    public static void goToHere(Context context,String action){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginAction",action);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop; EventBus rejects registering the
        // same subscriber twice, so moving one call without the other breaks the second onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, a LoginEvent posted before registration is delivered as
     * soon as onStart registers; priority 80 puts this subscriber ahead of lower-priority ones for
     * the same event. The handler only logs the info.
     */
    @Subscribe(priority = 80, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LoginEvent loginEvent) {
        Log.i("mobLoginInfo", loginEvent.getLoginInfo());
    }

    @OnClick({R.id.ivWeChat, R.id.tvLogin, R.id.ivQQ, R.id.ivSina, R.id.tvForgetPsw, R.id.txtVisitorLogin, R.id.tvRegisterNow})
    protected void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivWeChat:
                MobLoginUtil.mobLoginWeChat(true);
                break;
            case R.id.tvLogin:

                // Both fields are trimmed, so spaces alone count as empty, and only the first
                // failing check is shown. Example: a 10-digit phone fails the length-11 check; an
                // 11-digit phone with a 5-character password fails the 6 to 18 range, while 6 and
                // 18 characters both pass.
                String phone=etPhone.getText().toString().trim();
                String psw=etPsw.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showShort("请输入手机号！");
                }else if (TextUtils.isEmpty(psw)){
                    ToastUtils.showShort("请输入密码！");

                }else if (phone.length()!=11){
                    ToastUtils.showLong("请输入正确手机号！");

                }else if(psw.length()<6||psw.length()>18){
                    ToastUtils.showLong("密码长度必须在6到18位区间");

                }else {
                    // The loading indicator shows before the request; a successful result comes
                    // back through loginSucceed.
                    showLoading();
                    mLoginPresenter.loginForPsw(phone,psw);
                }

                break;
            case R.id.ivQQ:
                MobLoginUtil.mobLoginQQ(true);
                break;
            case R.id.ivSina:
                MobLoginUtil.mobLoginSina(true);
                break;
            case R.id.tvForgetPsw:
                startActivity(new Intent(this,ResetPswActivity.class));
                break;
            case R.id.tvRegisterNow:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.txtVisitorLogin:
                // Visitor mode opens MainActivity without signing in and removes the login screen
                // from the back stack.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

        }
    }

    //   保存数据
    @Override
    public void loginSucceed(String token, String userId) {
        // The phone is read again from the field, not from the login answer; onCreate prefills it
        // from here next time.
        UserSp.saveUserMobile(etPhone.getText().toString().trim());

        KeyboardUtils.hideSoftInput(this);
        EventBus.getDefault().post(new ReLoginEvent());
        // Binds the push alias to the returned user id, passing 0 as the sequence argument.
        JPushInterface.setAlias(this,0, userId);
        startActivity(new Intent(this, MainActivity.class));
        finish();


    }
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        super.onKeyboardChange(isShow, keyboardHeight);

        // The logo is hidden while the keyboard is up, leaving room for the input fields, and
        // restored when it closes.
        if (isShow) {
            mIvLogo.setVisibility(View.GONE);

        } else {
            mIvLogo.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }
}
