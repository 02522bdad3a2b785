/*
 * Runs one sign-in screen in three modes picked by the "loginAction" extra: SMS-code login,
 * password login, or binding a phone number. The click handler checks input, including a phone
 * length that depends on the chosen area code, and then calls a presenter. Each presenter reports
 * back through the matching Leader callback (loginSucceed, bindSuccess, getVerifyCodeSuccess and
 * the rest), which stores the session and opens MainActivity. Third-party login results arrive as
 * sticky EventBus LoginEvents, and those are delivered only between onStart and onStop. The
 * action, selectAreaNum, type and isLogin fields carry state between the click handler, the
 * callbacks and onDestroy.
 */
package com.galrafen.you.plan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.cyrivan.commonlib.app.AreaBean;
import com.cyrivan.commonlib.event.LoginEvent;
import com.cyrivan.commonlib.event.ReLoginEvent;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;
import com.cyrivan.commonlib.mvpElement.leader.BindAccountLeader;
import com.cyrivan.commonlib.mvpElement.leader.BindPhoneLeader;
import com.cyrivan.commonlib.mvpElement.leader.LoginLeader;
import com.cyrivan.commonlib.mvpElement.leader.ModifyMemberInfoLeader;
import com.cyrivan.commonlib.mvpElement.leader.ThrLoginLeader;
import com.cyrivan.commonlib.mvpElement.leader.VerifyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.BindAccountPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.BindPhonePresent;
import com.cyrivan.commonlib.mvpElement.presenter.LoginPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ModifyMemberInfoPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ThrLoginPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.VerifyPresent;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.MobLoginUtil;
import com.cyrivan.commonlib.view.CountButton;
import com.cyrivan.commonlib.view.PopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class PhoneLoginActivity extends NetActivity implements PopupView.EntityPopupSelectListener, VerifyLeader,
        BindPhoneLeader, ThrLoginLeader, LoginLeader, BindAccountLeader, ModifyMemberInfoLeader {
    /**
     * Values for the "loginAction" extra; onCreate, click and onKeyboardChange branch on them, and
     * onDestroy treats BIND_ACTION specially.
     */
    public static final int PHONE_LOGIN_ACTION = 1;
    public static final int PSW_LOGIN_ACTION = 2;
    public static final int BIND_ACTION = 3;

    @BindView(R.id.etPhoneNum)
    EditText etPhoneNum;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.etInvitation)
    EditText etInvitationCode;
    /**
     * Countdown button for the verification code; it is started only in getVerifyCodeSuccess, and
     * only when the server status is 200.
     */
    @BindView(R.id.tvVerifyCode)
    CountButton countButton;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.imageView2)
    ImageView ivBottom;
    @BindView(R.id.txtPswLogin)
    TextView txtPswLogin;
    @BindView(R.id.lnOtherLogin)
    LinearLayout lnOtherLogin;
    @BindView(R.id.lnShare)
    LinearLayout llShare;
    @BindView(R.id.vDiv)
    View vDiv;
    @BindView(R.id.etPassword)
    EditText etPsw;
    @BindView(R.id.txtForgetPsw)
    TextView forgetPsw;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.flArea)
    FrameLayout flArea;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.llRule)
    LinearLayout llRule;
    @BindView(R.id.txt_bind_hint)
    TextView txtBindHint;

    @BindView(R.id.flVerifyCode)
    RelativeLayout flVerifyCode;

    @BindView(R.id.ll_invitation)
    LinearLayout llInvitation;

    /**
     * All presenters are built in onCreate with getWorkerManager() before any click can reach
     * them; each answers through the Leader interface this class implements.
     */
    private ThrLoginPresenter mThrLoginPresenter;
    private LoginPresenter mLoginPresenter;
    private BindAccountPresenter bindAccountPresenter;
    private BindPhonePresent bindPhonePresent;
    private ModifyMemberInfoPresenter modifyMemberInfoPresenter;

    private VerifyPresent mVerifyPresent;

    /**
     * Screen mode, read once from the intent in onCreate; it stays PHONE_LOGIN_ACTION when the
     * extra is absent.
     */
    private int action = PHONE_LOGIN_ACTION;
    /**
     * Set to true only in bindSuccess just before opening MainActivity; onDestroy reads it to
     * decide whether to drop the stored token when bind mode ends.
     */
    private boolean isLogin = false;
    /**
     * Sent with every verification-code request; the verify click resets it to 0 in bind mode and
     * 2 otherwise, and onRequestPermissionsResult reuses the last value.
     */
    private int smsCode = 2;

    /**
     * Filled with the stored nickname and photo after an SMS login that follows a stored
     * third-party type, then passed to modifyMemberInfoPresenter.
     */
    private MemberInfoBean mMemberInfo = new MemberInfoBean();
    private PopupView popupView;
    /**
     * Re-read from etPhoneNum at the start of every click, so onRequestPermissionsResult sends the
     * number as it was at the last click.
     */
    private String phone;
    /**
     * Set only in the bind-with-isNew branch from the "platType" preference; bindSuccess branches
     * on it and treats null as a plain bind.
     */
    private String type;
    private boolean isThree = false;
    private List<AreaBean> areaResult;
    /**
     * From the "isNew" extra; in bind mode it chooses between a bind that carries the stored
     * third-party account data and a plain bind, and it is also passed to bindPhonePresent.
     */
    private boolean isNew;
    /**
     * Holds the text of the verification-code field in bind mode, which is passed on to
     * bindPhonePresent.bindPhone.
     */
    private String pwd = "";

    /**
     * area and areaNum are parallel arrays: initView pairs entry i of one with entry i of the
     * other, so both must keep the same length and order.
     */
    private String[] area = {"中国大陆", "中国台湾", "中国香港", "中国澳门"};
    private String[] areaNum = {"+86", "+886", "+852", "+853"};
    /**
     * Defaults to the first code, "+86", so the 11-digit check applies until the user picks
     * another area in selectStringAt.
     */
    private String selectAreaNum = areaNum[0];

    /**
     * Follows the agreement checkbox through the listener set in onCreate; it starts true, and
     * only the verification-code button checks it.
     */
    private boolean isEnable = true;

    /**
     * Permission list walked by checkPermission.
     */
    private String[] permissions = {Manifest.permission.SEND_SMS};


    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Binding must follow setContentView so the views exist, and it must precede initView and
        // the show* methods, which touch them.
        ButterKnife.bind(this);
        action = getIntent().getIntExtra("loginAction", PHONE_LOGIN_ACTION);
        isThree = getIntent().getBooleanExtra("three", false);
        isNew = getIntent().getBooleanExtra("isNew", false);
        // The presenters receive this activity as their Leader, so results come back to the
        // callbacks below.
        mThrLoginPresenter = new ThrLoginPresenter(getWorkerManager(), this);
        mLoginPresenter = new LoginPresenter(getWorkerManager(), this);
        mVerifyPresent = new VerifyPresent(getWorkerManager(), this);
        bindPhonePresent = new BindPhonePresent(getWorkerManager(), this);
        bindAccountPresenter = new BindAccountPresenter(getWorkerManager(), this);
        modifyMemberInfoPresenter = new ModifyMemberInfoPresenter(getWorkerManager(), this);
        initView();
        // Shows or hides views for the mode; an unknown action value leaves the layout exactly as
        // inflated.
        switch (action) {
            case BIND_ACTION:
                showBindLogin();
                break;
            case PHONE_LOGIN_ACTION:
                showPhoneLogin();
                break;
            case PSW_LOGIN_ACTION:
                showPswLogin();
                break;
            default:
                break;
        }
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> isEnable = isChecked);
    }

    /**
     * Builds areaResult from the parallel arrays and attaches a popup anchored to flArea; a chosen
     * row comes back through selectStringAt.
     */
    public void initView() {
        areaResult = new ArrayList<>();
        for (int i = 0; i < area.length; i++) {
            areaResult.add(new AreaBean(area[i], areaNum[i]));
        }
        popupView = PopupView.create(flArea);
        popupView.setEntityPopupSelectListener(this);
    }

    /**
     * 手机登录界面
     */
    private void showPhoneLogin() {
        Log.i("aaa", "注册");
        // SMS mode shows the area picker, code field, invitation field and rules row, and hides
        // the password field and forgot link.
        llArea.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.VISIBLE);
        flVerifyCode.setVisibility(View.VISIBLE);
        llInvitation.setVisibility(View.VISIBLE);
        etPsw.setVisibility(View.GONE);
        tvLogin.setText(R.string.login);
        txtPswLogin.setVisibility(View.GONE);
        lnOtherLogin.setVisibility(View.GONE);
        llShare.setVisibility(View.GONE);
        llRule.setVisibility(View.VISIBLE);
        forgetPsw.setVisibility(View.GONE);
        txtBindHint.setVisibility(View.GONE);
    }

    /**
     * 密码登录界面
     */
    private void showPswLogin() {
        Log.i("aaa", "登录");
        // Password mode hides the area picker and code field, so selectAreaNum keeps its last
        // value, but no length check runs on this path.
        llArea.setVisibility(View.GONE);
        ivLogo.setVisibility(View.VISIBLE);
        flVerifyCode.setVisibility(View.GONE);
        llInvitation.setVisibility(View.GONE);
        etPsw.setVisibility(View.VISIBLE);
        txtPswLogin.setVisibility(View.GONE);
        llShare.setVisibility(View.GONE);
        lnOtherLogin.setVisibility(View.GONE);
        addTitleName(R.string.psw_login);
        tvLogin.setText(R.string.login);
        llRule.setVisibility(View.GONE);
        forgetPsw.setVisibility(View.VISIBLE);
        txtBindHint.setVisibility(View.GONE);
    }

    /**
     * 绑定登录界面
     */
    private void showBindLogin() {
        Log.i("aaa", "绑定");
        // Bind mode uses the same inputs as SMS mode but labels the button "ok", shows the bind
        // hint and hides the rules row and bottom image.
        llArea.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.VISIBLE);
        addTitleName(R.string.bind_phone);
        flVerifyCode.setVisibility(View.VISIBLE);
        llInvitation.setVisibility(View.VISIBLE);
        etPsw.setVisibility(View.GONE);
        txtPswLogin.setVisibility(View.GONE);
        llShare.setVisibility(View.GONE);
        lnOtherLogin.setVisibility(View.GONE);
        tvLogin.setText(R.string.ok);
        ivBottom.setVisibility(View.GONE);
        llRule.setVisibility(View.GONE);
        forgetPsw.setVisibility(View.GONE);
        txtBindHint.setVisibility(View.VISIBLE);
    }

    /**
     * Focuses the field and then waits 200 ms on a Timer thread before asking InputMethodManager
     * to show the keyboard; the task cancels its own timer after one run.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 200);
    }

    /**
     * Starts the screen with a boxed Boolean "three" extra; a call passing a plain boolean literal
     * resolves to the primitive overload below instead.
     */
    public static void goToHere(Context context, int loginAction, Boolean three) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("loginAction", loginAction);
        intent.putExtra("three", three);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with the "isNew" extra; goToHere(this, PSW_LOGIN_ACTION, false) in click
     * resolves here because Java prefers the exact primitive match.
     */
    public static void goToHere(Context context, int loginAction, boolean isNew) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("loginAction", loginAction);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }

    /**
     * Because the subscription is sticky, a LoginEvent posted before onStart registers this
     * activity is still delivered once registration happens. WeChat reads "openid" and "unionid";
     * QQ and Sina read "userID" and pass a null union id. Each platform sends its own accountType
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 90)
    public void onMessageEvent(LoginEvent event) {
        Log.i("mobLoginInfo", event.getLoginInfo());
        try {
            JSONObject object = new JSONObject(event.getLoginInfo());
            // showLoading runs before the switch, so an unmatched platform or a missing key, which
            // throws JSONException and is only printed, leaves no request in flight.
            showLoading();
            switch (event.getPlatform()) {
                case "QQ":
                    mThrLoginPresenter.loginByThird(object.getString("userID"), object.getString("nickname"), object.getString("icon"), "2", null);
                    break;
                case "WeChat":
                    Log.i("aaa", "走不走");
                    mThrLoginPresenter.loginByThird(object.getString("openid"), object.getString("nickname"), object.getString("icon"), "3", object.getString("unionid"));
                    break;
                case "Sina":
                    mThrLoginPresenter.loginByThird(object.getString("userID"), object.getString("nickname"), object.getString("icon"), "4", null);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.flArea, R.id.txtForgetPsw, R.id.txtPswLogin, R.id.tvLogin, R.id.ivWeChat, R.id.ivSina, R.id.ivQQ, R.id.tvVerifyCode, R.id.tvProtocol, R.id.tvLeft})
    public void click(View view) {
        // Read before the switch so every branch, including the permission callback later, sees
        // the current trimmed number.
        phone = etPhoneNum.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvProtocol:
                ARouter.getInstance()
                        .build("/mine/rule")
                        .withString("rule", "register")
                        .navigation();
                break;
            case R.id.ivWeChat:
                Log.i("aaa", "微信登录");
                MobLoginUtil.mobLoginWeChat(true);
                break;
            case R.id.ivSina:
                ToastUtils.showShort("微博登录");
                MobLoginUtil.mobLoginSina(true);
                break;
            case R.id.ivQQ:
                ToastUtils.showShort("QQ登录");
                MobLoginUtil.mobLoginQQ(true);
                break;
            case R.id.tvVerifyCode:
                // Requesting a code needs agreement, a non-empty number and the exact length for
                // the area: 11 for +86, 10 for +886, 8 for +852 and +853; for example "5123456"
                // under +852 has 7 characters and is rejected.
                if (!isEnable) {
                    ToastUtils.showShort("请先同意用户协议");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号！");
                    return;
                }
                if (selectAreaNum.equals("+86")) {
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
                // Bind mode uses 0, every other mode uses 2; the value is kept in the field for a
                // retry from onRequestPermissionsResult.
                if (action == BIND_ACTION) {
                    smsCode = 0;
                } else {
                    smsCode = 2;
                }
                // Each area code maps to a fixed index passed as the first argument;
                // onRequestPermissionsResult repeats the same mapping.
                if (selectAreaNum.equals("+86")) {
                    mVerifyPresent.getVerifyCodeForBind(1, phone, smsCode);
                } else if (selectAreaNum.equals("+886")) {
                    mVerifyPresent.getVerifyCodeForBind(4, phone, smsCode);
                } else if (selectAreaNum.equals("+852")) {
                    mVerifyPresent.getVerifyCodeForBind(2, phone, smsCode);
                } else if (selectAreaNum.equals("+853")) {
                    mVerifyPresent.getVerifyCodeForBind(3, phone, smsCode);
                }
                break;
            case R.id.tvLogin:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号！");
                    return;
                }
                if (action == PSW_LOGIN_ACTION) {
                    String psw = etPsw.getText().toString().trim();
                    if (TextUtils.isEmpty(psw)) {
                        ToastUtils.showShort("请输入密码！");
                        return;
                    }
                    // The password must be 6 to 18 characters inclusive; "abc12" (5) is rejected
                    // and an 18-character password passes.
                    if (psw.length() < 6 || psw.length() > 18) {
                        ToastUtils.showLong("密码长度必须在6到18位区间");
                        return;
                    }
                    showLoading();
                    mLoginPresenter.loginForPsw(phone, psw);
                } else if (action == PHONE_LOGIN_ACTION) {
                    // The invitation code is optional and is sent even when empty.
                    String invitationCode = etInvitationCode.getText().toString().trim();
                    if (selectAreaNum.equals("+86")) {
                        // Re-applies the 11-character limit that selectStringAt sets for +86, so
                        // later typing is capped as well.
                        etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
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
                    // SMS login requires a non-empty code after the length check; showLoading is
                    // shown only once every check passes.
                    String code = etVerifyCode.getText().toString().trim();
                    if (StringUtils.isEmpty(code)) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    showLoading();
                    mLoginPresenter.loginBySms(phone, code, invitationCode);
                } else if (action == BIND_ACTION) {
                    String invitationCode = etInvitationCode.getText().toString().trim();
                    if (selectAreaNum.equals("+86")) {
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
                    // The bind branch repeats the same per-area length rules but sends whatever is
                    // in the code field into pwd.
                    showLoading();
                    pwd = etVerifyCode.getText().toString().trim();
                    bindPhonePresent.setNew(isNew);
                    if (isNew) {
                        // The map carries the stored third-party account, union id, photo and
                        // nickname; accountType is left out when "platType" is none of the three
                        // known platforms.
                        HashMap<String, Object> threeInfo = new HashMap<>();
                        threeInfo.put("account", UserSp.getThreeId());
                        type = (String) SharedPreferencesUtil.getData("platType", "");
                        // type comes from the "platType" preference with "" as default, so equals
                        // never sees null here.
                        if (type.equals("QQ")) {
                            threeInfo.put("accountType", "2");
                        } else if (type.equals("WeChat")) {
                            threeInfo.put("accountType", "3");
                        } else if (type.equals("Sina")) {
                            threeInfo.put("accountType", "4");
                        }
                        threeInfo.put("unionId", UserSp.getThreeUuid());
                        threeInfo.put("photo", UserSp.getPhoto());
                        threeInfo.put("nickname", UserSp.getNick());
                        bindPhonePresent.bindPhone(threeInfo, phone, pwd, invitationCode);
                    } else {
                        bindPhonePresent.bindPhone(null, null, phone, pwd);
                    }
                }
                break;
            case R.id.txtPswLogin:
                // Opens a new instance in password mode; this instance stays on the back stack.
                goToHere(this, PSW_LOGIN_ACTION, false);
                break;
            case R.id.txtForgetPsw:
                this.startActivity(new Intent(this, ResetPswActivity.class));
                break;
            case R.id.flArea:
                // Fills the popup with the area list each time and drops it below the tapped view;
                // the choice arrives in selectStringAt.
                popupView.setEntities(areaResult);
                popupView.showAsDropDown(view);
            default:
                break;
        }
    }

    /**
     * Re-checks with checkPermission rather than grantResults; when granted, it repeats the
     * request with the phone and smsCode left by the last click.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!checkPermission()) {
            Toast.makeText(this, "请开通短信权限,否则无法发送验证码！", Toast.LENGTH_SHORT).show();
        } else {
            if (selectAreaNum.equals("+86")) {
                mVerifyPresent.getVerifyCodeForBind(1, phone, smsCode);
            } else if (selectAreaNum.equals("+886")) {
                mVerifyPresent.getVerifyCodeForBind(4, phone, smsCode);
            } else if (selectAreaNum.equals("+852")) {
                mVerifyPresent.getVerifyCodeForBind(2, phone, smsCode);
            } else if (selectAreaNum.equals("+853")) {
                mVerifyPresent.getVerifyCodeForBind(3, phone, smsCode);
            }
        }
    }

    /**
     * check every permissions granted state and return result
     */
    private boolean checkPermission() {
        boolean result = true;
        for (String permission : permissions) {
            result = result && (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED);
            if (!result) return false;
        }
        return true;

    }

    @Override
    public void unbindSuccess() {
    }

    @Override
    public void modifyMemberInfoSucceed() {
    }

    @Override
    public void thrLoginSucceed(int status, String token, String userId, String mobile) {
        Log.i("aaa", "走不走===");
    }

    /**
     * Uses userId plus a fixed suffix as both the user name and password for JMessageClient, so
     * userId "42" logs in as "42missyou"; the callback dismisses loading and logs the outcome.
     */
    private void loginFans(final String userId) {
        final String mobileCode = userId + "missyou";
        JMessageClient.login(mobileCode, mobileCode, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                dismissLoading();
                if (s.equalsIgnoreCase("success")) {
                    Log.i("aaa", "私信登录成功");
                } else {
                    Log.i("aaa", "私信登录失败");
                }

            }
        });

    }

    /**
     * 客服登录
     */
    private void customLogin(String username, String pwd) {
        ChatClient.getInstance().login(username, pwd, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                Log.i("aaa", "客服登录成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.i("aaa", "客服登录失败");
            }

            @Override
            public void onProgress(int i, String s) {
                Log.i("aaa", "客服登录中。。。");
            }
        });
    }


    /**
     * 聊天服务登录
     */
    private void signLogin(String username, String password) {
        // Signs in to EMClient; both outcomes are moved to the UI thread with runOnUiThread before
        // touching conversations or showing a Toast.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 加载所有会话到内存
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(final int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("user01", "登录失败 Error code:" + code + ", message:" + message);
                        // Only the listed codes produce a Toast; any other code is logged above
                        // and nothing is shown.
                        switch (code) {
                            // 网络异常 2
                            case 2:
                                Toast.makeText(PhoneLoginActivity.this, "网络错误 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            // 无效的用户名 101
                            case 101:
                                Toast.makeText(PhoneLoginActivity.this, "无效的用户名 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            // 无效的密码 102
                            case 102:
                                Toast.makeText(PhoneLoginActivity.this, "无效的密码 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            // 用户认证失败，用户名或密码错误 202
                            case 202:
                                Toast.makeText(PhoneLoginActivity.this, "用户认证失败，用户名或密码错误 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            // 用户不存在 204
                            case 204:
                                Toast.makeText(PhoneLoginActivity.this, "用户不存在 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            // 无法访问到服务器 300
                            case 300:
                                Toast.makeText(PhoneLoginActivity.this, "无法访问到服务器 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            // 等待服务器响应超时 301
                            case 301:
                                Toast.makeText(PhoneLoginActivity.this, "等待服务器响应超时 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            // 服务器繁忙 302
                            case 302:
                                Toast.makeText(PhoneLoginActivity.this, "服务器繁忙 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            // 未知 Server 异常 303
                            case 303:
                                Toast.makeText(PhoneLoginActivity.this, "未知的服务器异常 code: " + code + ", message:" + message, Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity is popped so it does not stay over the previous
        // screen.
        hideSoftKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here and removal in onStop limit delivery to while the screen is started; a
        // sticky event posted meanwhile is delivered on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving bind mode without bindSuccess, which sets isLogin, removes the stored token;
        // after a successful bind the token just saved is kept.
        if (action == BIND_ACTION && !isLogin) {
            UserSp.removeToken();
        }
    }

    @Override
    public boolean fitsSystemWindows() {
        return true;
    }

    /**
     * Dismisses loading, saves the area code and mobile number, starts the JMessage login, posts
     * ReLoginEvent and sets the JPush alias to userId with sequence 0.
     */
    @Override
    public void loginSucceed(String token, String userId) {
        dismissLoading();
        SharedPreferencesUtil.putData("areaNum", selectAreaNum);
        loginFans(userId);
        UserSp.saveUserMobile(etPhoneNum.getText().toString().trim());
        KeyboardUtils.hideSoftInput(this);
        EventBus.getDefault().post(new ReLoginEvent());
        JPushInterface.setAlias(this, 0, userId);
        // In SMS mode with a stored third-party type, the stored account is bound through the
        // platform-specific call and the stored nickname and photo are uploaded; this branch does
        // not navigate, so the screen stays open.
        if (action == PHONE_LOGIN_ACTION && !StringUtils.isEmpty(UserSp.getThreeType())) {
            switch (UserSp.getThreeType()) {
                case "QQ":
                    bindAccountPresenter.bindQq(UserSp.getThreeId());
                    break;
                case "WeChat":
                    bindAccountPresenter.bindWx(UserSp.getThreeId(), UserSp.getThreeUuid());
                    break;
                case "Sina":
                    bindAccountPresenter.bindWb(UserSp.getThreeId());
                    break;
                default:
                    break;
            }
            mMemberInfo.nickname = UserSp.getNick();
            mMemberInfo.photo = UserSp.getPhoto();
            modifyMemberInfoPresenter.modifyMemberInfo(mMemberInfo);
        } else {
            // Password login, bind mode, or SMS login with no stored third-party type goes
            // straight to MainActivity and finishes this screen.
            hideSoftKeyboard();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void bindSuccess() {
    }

    @Override
    public void getVerifyCodeSuccess(BaseDataBean dataBean) {
        // Even the success callback can carry a failure status; the countdown starts only on 200,
        // otherwise the server message is shown.
        if (dataBean.status == 200) {
            countButton.start();
            Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, dataBean.message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void getVerifyCodeError(BaseDataBean dataBean) {
        // A null bean yields a generic error text; otherwise the server message is shown.
        if (dataBean == null) {
            Toast.makeText(this, "发送请求错误", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, dataBean.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void thrLoginError(int status) {
    }

    @Override
    public void bindSuccess(String token, String userId) {
        // Stores the new session before any branch so MainActivity starts with it.
        UserSp.setUserId(userId);
        UserSp.setToken(token);
        // A known type repeats the Mob login for that platform before opening MainActivity; an
        // unknown type such as "" matches no branch, so nothing navigates and isLogin stays false,
        // which makes onDestroy remove the token.
        if (type != null) {
            if (type.equals("QQ")) {
                MobLoginUtil.mobLoginQQ(true);
                isLogin = true;
                hideSoftKeyboard();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (type.equals("WeChat")) {
                MobLoginUtil.mobLoginWeChat(true);
                isLogin = true;
                hideSoftKeyboard();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (type.equals("Sina")) {
                MobLoginUtil.mobLoginSina(true);
                isLogin = true;
                hideSoftKeyboard();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            isLogin = true;
            hideSoftKeyboard();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        super.onKeyboardChange(isShow, keyboardHeight);
        if (isShow) {
            ivLogo.setVisibility(View.GONE);
            llRule.setVisibility(View.GONE);
            forgetPsw.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            if (action == PHONE_LOGIN_ACTION) {
                llRule.setVisibility(View.VISIBLE);
            } else if (action == PSW_LOGIN_ACTION) {
                forgetPsw.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only when the popup was anchored to flArea. It sets the input length cap to match the
     * click checks and labels the field as name and code; position 2 gives "+852", a cap of 8 and
     * the text "中国香港（+852）".
     */
    @Override
    public void selectStringAt(PopupView popView, int position) {
        if (popView.getLastAnchor().getId() == R.id.flArea) {
            selectAreaNum = areaResult.get(position).areaNum;
            if (selectAreaNum.equals("+86")) {
                ToastUtils.showShort("大陆");
                etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else if (selectAreaNum.equals("+886")) {
                ToastUtils.showShort("台湾");
                etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else if (selectAreaNum.equals("+852")) {
                ToastUtils.showShort("香港");
                etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            } else if (selectAreaNum.equals("+853")) {
                ToastUtils.showShort("澳门");
                etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            }
            tvArea.setText(String.format("%s（%s）", areaResult.get(position).areaName, areaResult.get(position).areaNum));
        }
    }
}
