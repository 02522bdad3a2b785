/*
 * Settings screen that, once created, asks its presenters for the user's verification state and
 * bound phone number, shows the replies, and routes taps on each row to other screens, confirm
 * dialogs or direct actions. The callbacks getAuthenticateSucceed and getPhoneSuccess fill the
 * shared fields mAuthenticateState and myPhone, which later decide what the name-verification and
 * reset-password taps do. Sign-out clears the stored credentials and logs out of the push, chat
 * and analytics services before closing the screen. EventBus is registered in onCreate and
 * unregistered in onDestroy, so bind-change events re-fetch the user data and language-change
 * events rebuild the screen.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.event.BindEvent;
import com.cyrivan.commonlib.event.LanguageEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.BindingInfoBean;
import com.cyrivan.commonlib.mvpElement.leader.AuthenticateLeader;
import com.cyrivan.commonlib.mvpElement.leader.GetBindInfoLeader;
import com.cyrivan.commonlib.mvpElement.leader.LogoutLeader;
import com.cyrivan.commonlib.mvpElement.leader.MyPhoneLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AuthenticatePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GetBindInfoPresent;
import com.cyrivan.commonlib.mvpElement.presenter.LogoutPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.MyPhonePresent;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.FileUtil;
import com.cyrivan.commonlib.util.NotificationsUtils;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each presenter built in onCreate is handed this activity as its callback target, which is why it
 * implements all four Leader interfaces.
 */
public class SettingActivity extends NetActivity implements View.OnClickListener, AuthenticateLeader, LogoutLeader, MyPhoneLeader, GetBindInfoLeader {

    private TextView tvEmail, tvNameCertification, tvPhoneNum, tvCacheSize;
    private SwitchButton sbNewNotification;

    // 系统通知开关标志
    private final int RESULT_NOTIFICATION = 111;

    /**
     * Stays null until getAuthenticateSucceed runs; while it is null, nameCertification shows a
     * wait toast instead of opening the verification screen.
     */
    private Integer mAuthenticateState;
    private AuthenticatePresenter mAuthenticatePresenter;
    private LogoutPresenter mLogoutPresenter;
    private MyPhonePresent myPhonePresent;
    private GetBindInfoPresent getBindInfoPresent;
    /**
     * Null or empty means no phone is bound, which sends the reset-password tap to the phone
     * binding screen instead of the password screen. Written by getPhoneSuccess and
     * getBindAccountStatusSuccess.
     */
    private String myPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // 订阅事件
        EventBus.getDefault().register(this);

        // Every presenter shares the worker manager from NetActivity and reports back through the
        // matching Leader method below.
        mAuthenticatePresenter = new AuthenticatePresenter(getWorkerManager(), this);

        mLogoutPresenter = new LogoutPresenter(getWorkerManager(), this);

        myPhonePresent = new MyPhonePresent(getWorkerManager(), this);
        getBindInfoPresent=new GetBindInfoPresent(getWorkerManager(),this);
        // initView must run before getMemberInfoData so the TextViews that the reply callbacks
        // write into are already looked up.
        initView();

        getMemberInfoData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it the default bus keeps a reference
        // to the destroyed activity and keeps delivering events to it.
        super.onDestroy();
        // 取消订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // 返回按钮
        findViewById(R.id.tvLeft).setOnClickListener(this);

        // 标题设置
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.setting);

        // 名字认证
        findViewById(R.id.flNameCertification).setOnClickListener(this);
        // 绑定邮箱
        findViewById(R.id.flEmail).setOnClickListener(this);
        // 绑定账号
        findViewById(R.id.flAccount).setOnClickListener(this);
        // 帮助与反馈
        findViewById(R.id.flHelpFeedback).setOnClickListener(this);
        // 清理缓存
        findViewById(R.id.flClearCache).setOnClickListener(this);
        // 退出
        findViewById(R.id.tvSignOut).setOnClickListener(this);
        // 关于
        findViewById(R.id.flAbout).setOnClickListener(this);
        // 联系我们
        findViewById(R.id.flCallUs).setOnClickListener(this);
        // 重设密码
        findViewById(R.id.flResetPsw).setOnClickListener(this);
        //语言切换
        findViewById(R.id.flSettingLanguage).setOnClickListener(this);
        // 地址管理
        findViewById(R.id.flSettingAddress).setOnClickListener(this);

        // 新消息通知开关
        sbNewNotification = findViewById(R.id.sb_new_notification);
        // A toggle in either direction only offers to open the system notification settings; the
        // switch does not change any permission itself, and its position is set from
        // NotificationsUtils.isNotificationEnabled at the end of initView.
        sbNewNotification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                new MaterialDialog.Builder(SettingActivity.this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content("确定跳转到通知设置页面吗？")
                        .negativeText(android.R.string.cancel)
                        .positiveText(android.R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // 系统通知开关
                                NotificationsUtils.gotoNotificationSetting(SettingActivity.this, RESULT_NOTIFICATION);
                            }
                        })
                        .show();
            }
        });

        // 缓存大小
        tvCacheSize = findViewById(R.id.tvCacheSize);
        // The byte count from FileUtil.getCacheSize is turned into a readable size with a unit,
        // e.g. 2048 bytes shows as about 2 kB; the exact text depends on the platform.
        String cacheSize = Formatter.formatFileSize(this, FileUtil.getCacheSize());
        tvCacheSize.setText(cacheSize);

        // 当前登录用户手机号
        tvPhoneNum = findViewById(R.id.tvPhoneNum);

        // 绑定邮箱
        tvEmail = findViewById(R.id.tvEmail);

        // 认证状态
        tvNameCertification = findViewById(R.id.tvNameCertification);

        // 切换开关状态
        if (NotificationsUtils.isNotificationEnabled(this)) {
            sbNewNotification.setChecked(true);
        } else {
            sbNewNotification.setChecked(false);
        }

    }

    /**
     * 获取用户信息
     */
    private void getMemberInfoData() {
        // 请求网络，获取用户认证信息
        mAuthenticatePresenter.getAuthenticate();

        // 请求网络,获取绑定手机号
        myPhonePresent.getPhoneData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id in one if-else chain; each branch opens another screen, shows
        // a confirm dialog, or runs an action directly.
        if (v.getId() == R.id.flNameCertification) { // 实名认证

            nameCertification();
        }else if(v.getId() == R.id.tvLeft){

            finish();
        } else if (v.getId() == R.id.flAccount) {  // 绑定账号
            startActivity(new Intent(this, AccountGetBindActivity.class));
        } else if (v.getId() == R.id.flHelpFeedback) {  // 帮助与反馈

            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (v.getId() == R.id.flClearCache) {  // 清理缓存

            // Only the positive button runs clearCache; cancelling just dismisses the dialog.
            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title("清理缓存")
                    .content("确定清理缓存吗？")
                    .negativeText(android.R.string.cancel)
                    .positiveText(android.R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            clearCache();
                        }
                    })
                    .show();
        } else if (v.getId() == R.id.tvSignOut) {  // 注销
            // The logout request is sent without waiting for its reply: the token, user id and
            // mobile are removed right away and logoutSucceed does nothing, so the local sign-out
            // does not depend on the server answering.
            mLogoutPresenter.logout();

            UserSp.removeToken();
            UserSp.removeUserId();
            UserSp.removeUserMobile();

            RouteSkip.skipToCommunityActivity(0);

            // 重设用户数据统计
            MobclickAgent.onProfileSignOff();

            // 清除极光别名
            JPushInterface.deleteAlias(SettingActivity.this, 0);

            // 环信退出
            if(EMClient.getInstance().isConnected()) {
                // Chat logout is only attempted while the client is connected, and the
                // customer-service client logout only when it has logged in before, so a user who
                // never logged in skips both calls.
                EMClient.getInstance().logout(true);
            }
            // 环信账号注销
            if (ChatClient.getInstance().isLoggedInBefore()) {
                ChatClient.getInstance().logout(true, null);
            }

            // Closing settings after navigating means back does not return to a screen for the
            // signed-out user.
            finish();

        } else if (v.getId() == R.id.flAbout) { // 关于
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.flCallUs) { // 联系我们
            try {
                // Opens a chat through a custom URI scheme; if no installed app handles it,
                // startActivity throws and the catch shows a toast asking the user to check that
                // the messaging app is installed.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showLong("请检查手机是否安装QQ");
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.flResetPsw) { // 重置密码
            // TextUtils.isEmpty is true for both null and an empty string, so this branch is taken
            // when no phone is bound and also when the phone reply has not arrived yet.
            if (TextUtils.isEmpty(myPhone)) {

                new MaterialDialog.Builder(this)
                        .theme(Theme.LIGHT)
                        .title("未绑定手机")
                        .content("确定进入绑定手机页面吗？")
                        .negativeText(android.R.string.cancel)
                        .positiveText(android.R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                startActivity(new Intent(SettingActivity.this, PhoneActivity.class));
                            }
                        })
                        .show();

            } else {
                // The password screen receives its title and the bound phone under the extra keys
                // "title" and "phone".
                Intent intent = new Intent(this, UpdatePswActivity.class);
                intent.putExtra("title", "修改密码");
                intent.putExtra("phone", myPhone);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.flSettingLanguage) { // 语言切换

            startActivity(new Intent(SettingActivity.this, LanguageActivity.class));

        }else if (v.getId() == R.id.flSettingAddress) { // 地址管理
            // The address screen lives in another module and is resolved at runtime by ARouter
            // from its path, with an int extra "mode" set to 1.
            ARouter.getInstance().build("/mall_module/address").withInt("mode", 1).navigation();
        }
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        // Nothing to delete: show the toast and skip the loading indicator and the cleanup.
        if (FileUtil.getCacheSize() == 0) {
            ToastUtils.showLong(R.string.toast_no_clean_file);
            return;
        }

        showLoading();
        // 清理缓存
        boolean result = FileUtil.cleanCache();
        dismissLoading();
        if (!result) {
            ToastUtils.showLong(R.string.toast_clean_failure);
        } else {
            ToastUtils.showLong("清除完成");
            // The size is read again rather than assumed to be zero, so the label shows whatever
            // remains after cleaning.
            tvCacheSize.setText(Formatter.formatFileSize(this, FileUtil.getCacheSize()));
        }
    }

    /**
     * 名字认证
     */
    private void nameCertification() {

        // Guards against tapping before the verification request has answered.
        if (mAuthenticateState == null) {

            ToastUtils.showShort("正在获取验证信息，请稍后再试");
            return;
        }
        NameCertificationActivity.goToHere(SettingActivity.this, mAuthenticateState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled; the call is placed only when the first result is
        // granted, and a cancelled request arrives with empty arrays and falls to the toast.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    callPhone();
                } else {
                    ToastUtils.showLong("您没有打开拨号权限");
                }
                break;
        }
    }

    /**
     * 跳转拨号页面
     */
    private void callPhone() {
        // ACTION_CALL dials immediately and needs the call permission, which is why it is reached
        // only from the granted branch of the permission callback.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "0000-0000000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Being sticky, this subscriber also receives the last posted sticky BindEvent as soon as it
     * registers, so a bind change posted while this screen was closed still triggers a re-fetch
     * when the event reports a modification.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BindEvent event) {
        if (event.isModify()) {
            getMemberInfoData();
        }
    }

    @Override
    public void getAuthenticateSucceed(Integer state) {
        mAuthenticateState = state;
        Log.i("aaa", "认证状态===" + mAuthenticateState);
        // 0 shows under review, 1 shows verified, and 2 or any other value shows unverified, e.g.
        // a state of 5 falls to the default branch.
        switch (mAuthenticateState) {
            // 审核中
            case 0:
                tvNameCertification.setText("审核中");
                break;
            // 已认证
            case 1:
                tvNameCertification.setText("已认证");
                break;
            // 未认证
            case 2:
                tvNameCertification.setText("未认证");
                break;
            default:
                tvNameCertification.setText("未认证");
                break;
        }
    }

    @Override
    public void getPhoneSuccess(String s) {
        myPhone = s;
        // myPhone keeps the raw value, so the reset-password check still sees it as empty while
        // the label shows the not-bound text.
        tvPhoneNum.setText(TextUtils.isEmpty(s) ? getString(R.string.without_bind) : s);
    }

    @Override
    public void getBindAccountStatusSuccess(BindingInfoBean bindingInfoBean) {
        // A null reply leaves the current myPhone unchanged.
        if(bindingInfoBean==null){
            return;
        }
        myPhone=bindingInfoBean.mobile;
    }

    /**
     * Left empty because the local sign-out is already done in onClick when the request is sent.
     */
    @Override
    public void logoutSucceed() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageEvent languageEvent){
        if(languageEvent.isChange()){
           // recreate runs onCreate again so every label is reloaded in the new language.
           recreate();
        }
    }

}
