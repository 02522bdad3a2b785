/*
 * Hosts the login screen: it shows a button for each social client found on the device, and sends
 * taps to a MobLoginUtil login, the phone or password login screen, or a rules page. A social
 * result arrives as a sticky LoginEvent, which is received only while registered between onStart
 * and onStop. Its JSON payload is parsed, handed to ThrLoginPresenter and copied into UserSp. This
 * activity is passed as the leader to both presenters and implements their success and error
 * callbacks. Those callbacks either open the bind screen or store the session and open
 * MainActivity.
 */
package com.galrafen.you.plan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.cyrivan.commonlib.view.IsInstallWeChatOrAliPay;
import com.cyrivan.commonlib.event.LoginEvent;
import com.cyrivan.commonlib.event.ReLoginEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.leader.LoginLeader;
import com.cyrivan.commonlib.mvpElement.leader.ThrLoginLeader;
import com.cyrivan.commonlib.mvpElement.presenter.LoginPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ThrLoginPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobLoginUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this ARouter path so that other screens can open it by string, without a class
 * reference.
 */
@Route(path = "/app_login/login")
public class TLoginActivity extends NetActivity implements LoginLeader, ThrLoginLeader {
    /**
     * Filled in by ButterKnife.bind(this) in onCreate, so these fields are null before that call
     * and again after the bindings are unbound.
     */
    @BindView(R.id.ivWeChat)
    ImageView imgWeiXin;
    @BindView(R.id.ivQQ)
    ImageView imgQQ;
    @BindView(R.id.ivSina)
    ImageView imgWeiBo;
    @BindView(R.id.lnOtherLogin)
    LinearLayout llThree;
    @BindView(R.id.view_title)
    View view_title;

    /**
     * Both presenters share the activity's worker manager. They are created in onCreate, before
     * onStart registers for events, so onMessageEvent always finds them set.
     */
    LoginPresenter mLoginPresenter;
    ThrLoginPresenter mThrLoginPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tlogin);
        // bind must follow setContentView, because it looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        view_title.setBackgroundColor(Color.TRANSPARENT);
        mLoginPresenter = new LoginPresenter(getWorkerManager(), this);
        mThrLoginPresenter = new ThrLoginPresenter(getWorkerManager(), this);

        //是否安装QQ
        if (IsInstallWeChatOrAliPay.isQQClientAvailable(this)) {
            Log.i("aaa", "安装QQ");
            imgQQ.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.VISIBLE);
        } else {
            Log.i("aaa", "未安装QQ");
            imgQQ.setVisibility(View.GONE);
        }
        //是否安装微信
        if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
            Log.i("aaa", "安装微信");
            imgWeiXin.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.VISIBLE);
        } else {
            Log.i("aaa", "未安装微信");
            imgWeiXin.setVisibility(View.GONE);
        }
        //是否安装微博
        if (IsInstallWeChatOrAliPay.isSinaInstalled(this)) {
            Log.i("aaa", "安装微博");
            imgWeiBo.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.VISIBLE);
        } else {
            Log.i("aaa", "未安装微博");
            imgWeiBo.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves all seven bound clicks, and an id with no case does nothing. Each social
     * button calls MobLoginUtil with true. Both rules links open the same route and differ only in
     * the rule extra, register or privacy_policy.
     */
    @OnClick({R.id.ivWeChat, R.id.ivQQ, R.id.tvPhoneLogin, R.id.tvPswLogin, R.id.tvProtocol, R.id.ivSina,R.id.policy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWeChat:
                MobLoginUtil.mobLoginWeChat(true);
                break;
            case R.id.ivQQ:
                MobLoginUtil.mobLoginQQ(true);
                break;
            case R.id.ivSina:
                MobLoginUtil.mobLoginSina(true);
                break;
            case R.id.tvProtocol:
                // 协议
                ARouter.getInstance().build("/mine/rule")
                        .withString("rule", "register")
                        .navigation();
                break;
            case R.id.policy:
                ARouter.getInstance().build("/mine/rule")
                        .withString("rule", "privacy_policy")
                        .navigation();
                break;
            case R.id.tvPhoneLogin:
                PhoneLoginActivity.goToHere(this, PhoneLoginActivity.PHONE_LOGIN_ACTION, false);
                break;
            case R.id.tvPswLogin:
                PhoneLoginActivity.goToHere(this, PhoneLoginActivity.PSW_LOGIN_ACTION, false);
                break;
        }
    }

    /**
     * Sticky delivery means an event posted while this screen is stopped is kept and delivered on
     * the next register in onStart. MAIN mode runs the handler on the main thread, where the
     * loading UI can be touched.
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        JSONObject userData;
        try {
            // A malformed payload, or any missing key read by getString, throws JSONException.
            // That skips the rest of the branch, including the UserSp writes after the presenter
            // call, and the catch below takes the loading bar down again.
            userData = new JSONObject(event.getLoginInfo());
            // Loading is shown only after the payload has parsed.
            showLoading();
            // The platform string is stored twice before the switch: raw in SharedPreferencesUtil
            // under platType, and through UserSp. loginSucceed later clears the UserSp copy.
            SharedPreferencesUtil.putData("platType", event.getPlatform());
            // 保存第三方方式
            UserSp.setThreeType(event.getPlatform());
            // The fourth argument is a platform code: 3 for WeChat, 2 for QQ and 4 for Sina. Only
            // WeChat sends a unionid, and the other two send null. WeChat takes its id from
            // openid, while QQ and Sina read it from userID.
            switch (event.getPlatform()) {
                case "WeChat":
                    Log.i("aaa", "----微信");
                    mThrLoginPresenter.loginByThird(userData.getString("openid"), userData.getString("nickname"),
                            userData.getString("icon"), "3", userData.getString("unionid"));
                    // Every key read by these UserSp writes was already read as an argument of
                    // loginByThird, so once the call is reached these reads succeed as well.
                    UserSp.setThreeId(userData.getString("openid"));
                    UserSp.setThreeUuid(userData.getString("unionid"));
                    UserSp.setPhoto(userData.getString("icon"));
                    UserSp.setNick(userData.getString("nickname"));
                    break;

                case "QQ":
                    mThrLoginPresenter.loginByThird(userData.getString("userID"), userData.getString("nickname"),
                            userData.getString("icon"), "2", null);
                    UserSp.setThreeId(userData.getString("userID"));
                    UserSp.setPhoto(userData.getString("icon"));
                    UserSp.setNick(userData.getString("nickname"));
                    break;
                case "Sina":
                    mThrLoginPresenter.loginByThird(userData.getString("userID"), userData.getString("nickname"),
                            userData.getString("icon"), "4", null);
                    UserSp.setThreeId(userData.getString("userID"));
                    UserSp.setPhoto(userData.getString("icon"));
                    UserSp.setNick(userData.getString("nickname"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoading();
        }

        // Removing the sticky event after handling, whether the login succeeded or the JSON
        // failed, stops it from being delivered again on the next onStart and repeating the login.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky LoginEvent at once. Because the activity
        // unregisters in onStop, sticky events posted while it is stopped wait until then.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loginSucceed(@Nullable String token, String id) {
        // 清除第三方信息
        UserSp.clearThreeType();
        KeyboardUtils.hideSoftInput(TLoginActivity.this);
        EventBus.getDefault().post(new ReLoginEvent());
        JPushInterface.setAlias(this, 0, id);//--------用于极光推送
    }

    @Override
    public void thrLoginSucceed(int status, @Nullable String token, String id, String mobile) {
        UserSp.setUserId(id);
        UserSp.setToken(token);
        if (StringUtils.isEmpty(mobile)) {
            PhoneLoginActivity.goToHere(this, PhoneLoginActivity.BIND_ACTION, false);
        } else {
            UserSp.saveUserMobile(mobile);
            EventBus.getDefault().post(new ReLoginEvent());
            JPushInterface.setAlias(this, 0, id);//--------用于极光推送
            Intent i = new Intent(this,MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Returns false to turn off the base activity's option of this name for this screen;
     * fitsSystemWindows below does the same.
     */
    @Override
    public boolean keyboardEnable() {
        return false;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void thrLoginError(int errorCode) {
        // Only -13000 is handled. It opens the bind screen, as an empty mobile does, but with true
        // as the last argument. Any other code does nothing here.
        if (errorCode == -13000) {
            PhoneLoginActivity.goToHere(this, PhoneLoginActivity.BIND_ACTION, true);
        }
    }
    // 登录客服
    private void customLogin(String id, String pwd) {
        // Only logs each ChatClient login stage and takes no other action on success or failure.
        ChatClient.getInstance().login(id, pwd, new com.hyphenate.helpdesk.callback.Callback() {

            @Override
            public void onSuccess() {
                Log.i("aaa","客服登录成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.i("aaa","客服登录失败");
            }

            @Override
            public void onProgress(int i, String s) {
                Log.i("aaa","客服登录中。。。");
            }
        });
    }
    // 登录环信
    private void signLogin(final String id, final String pwd) {
        // On success, loadAllConversations is run on the main thread through runOnUiThread.
        EMClient.getInstance().login(id, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }
                });

            }
            @Override
            public void onProgress(int progress, String status) {}
            @Override
            public void onError(final int code, final String error) {
                // Toast.makeText needs a thread with a Looper, so the error handling goes through
                // runOnUiThread whatever thread the callback comes on. Codes outside the listed
                // cases are only logged.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d("hx_demo", "登录失败 Error code:" + code + ", message:" + error);
                        switch (code) {
                            // 网络异常 2
                            case 2:
                                Toast.makeText(TLoginActivity.this, "网络错误 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 无效的用户名 101
                            case 101:
                                Toast.makeText(TLoginActivity.this, "无效的用户名 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 无效的密码 102
                            case 102:
                                Toast.makeText(TLoginActivity.this, "无效的密码 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 用户认证失败，用户名或密码错误 202
                            case 202:
                                Toast.makeText(TLoginActivity.this, "用户认证失败，用户名或密码错误 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 用户不存在 204
                            case 204:
                                Toast.makeText(TLoginActivity.this, "用户不存在 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 无法访问到服务器 300
                            case 300:
                                Toast.makeText(TLoginActivity.this, "无法访问到服务器 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 等待服务器响应超时 301
                            case 301:
                                Toast.makeText(TLoginActivity.this, "等待服务器响应超时 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 服务器繁忙 302
                            case 302:
                                Toast.makeText(TLoginActivity.this, "服务器繁忙 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 未知的服务器异常 303
                            case 303:
                                Toast.makeText(TLoginActivity.this, "未知的服务器异常 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });
            }
        });
    }
}
