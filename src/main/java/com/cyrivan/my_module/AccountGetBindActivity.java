/*
 * Shows and changes which sign-in methods are linked to the account: a phone number plus WeChat,
 * Weibo and QQ. GetBindInfoPresent fetches the status. getBindAccountStatusSuccess stores three
 * flags and fills the labels, and those flags decide whether tapping a row offers bind or unbind.
 * Binding runs a third-party login through MobLoginUtil, whose result arrives as a BindingEvent
 * over EventBus and is forwarded to BindAccountPresenter. Unbinding calls the same presenter with
 * empty identifiers. Every bind or unbind success, and a RESULT_OK return from PhoneActivity,
 * fetches the status again through updateBind.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.event.BindingEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.BindingInfoBean;
import com.cyrivan.commonlib.mvpElement.leader.BindAccountLeader;
import com.cyrivan.commonlib.mvpElement.leader.GetBindInfoLeader;
import com.cyrivan.commonlib.mvpElement.presenter.BindAccountPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.GetBindInfoPresent;
import com.cyrivan.commonlib.util.MobLoginUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountGetBindActivity extends NetActivity implements View.OnClickListener, GetBindInfoLeader, BindAccountLeader {

    /**
     * These flags mirror the last status received and stay false until the first response, so
     * before then every row offers binding.
     */
    private boolean isQqBind;
    private boolean isWbBind;
    private boolean isWxBind;

    TextView txtPhoneNum;
    TextView txtWx;
    TextView txtWb;
    TextView txtQq;

    private BindAccountPresenter bindAccountPresenter;
    /**
     * Request code that ties PhoneActivity's result back to the refresh in onActivityResult.
     */
    private final int PHONT_BIND = 291;
    /**
     * Holds the last mobile number received, or "" when the server has none. It is null before the
     * first response and is passed to PhoneActivity only when non-empty.
     */
    private String myPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_bind);

        initView();

        // The presenters must exist before getBindAccount runs, because it dereferences
        // getBindInfoPresent right away.
        getBindInfoPresent = new GetBindInfoPresent(getWorkerManager(), this);

        getBindInfoPresent = new GetBindInfoPresent(getWorkerManager(), this);

        bindAccountPresenter = new BindAccountPresenter(getWorkerManager(), this);

        getBindAccount();

    }

    private GetBindInfoPresent getBindInfoPresent;

    /**
     * Shows the loading indicator, then requests the status. The answer arrives asynchronously in
     * getBindAccountStatusSuccess.
     */
    private void getBindAccount() {
        showLoading();
        getBindInfoPresent.getBindAccountStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced, so
        // BindingEvent is delivered to this activity only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.bind_account);
        txtPhoneNum = findViewById(R.id.tvPhoneNum);

        findViewById(R.id.flAccount).setOnClickListener(this);

        findViewById(R.id.flWxBind).setOnClickListener(this);
        findViewById(R.id.flWbBind).setOnClickListener(this);
        findViewById(R.id.flQqBind).setOnClickListener(this);

        txtWx = findViewById(R.id.tvWxBind);
        txtWb = findViewById(R.id.tvWb);
        txtQq = findViewById(R.id.tvQq);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flAccount) {

            // The current number goes in the "phone" extra only when one is known. The result
            // comes back to onActivityResult under PHONT_BIND.
            Intent intent = new Intent(this, PhoneActivity.class);
            if (!TextUtils.isEmpty(myPhone)) {
                intent.putExtra("phone", myPhone);
            }
            startActivityForResult(intent, PHONT_BIND);

        } else if (v.getId() == R.id.flWxBind) {
            // The stored flag picks the dialog: a bound platform offers unbinding, an unbound one
            // offers binding.
            if (isWxBind) {
                showUnBindDialog("微信");
            } else {
                showBindDialog("微信");
            }
        } else if (v.getId() == R.id.flWbBind) {
            if (isWbBind) {
                showUnBindDialog("微博");
            } else {
                showBindDialog("微博");
            }
        } else if (v.getId() == R.id.flQqBind) {
            if (isQqBind) {
                showUnBindDialog("QQ");
            } else {
                showBindDialog("QQ");
            }
        }
    }

    /**
     * The type string is one of the three labels used in onClick and selects which third-party
     * login starts. The login result is not returned here; it comes back later as a BindingEvent
     * to onMessageEvent.
     */
    private void showBindDialog(final String type) {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("绑定账号")
                .content("确定绑定" + type + "账号吗？")
                .contentColor(ContextCompat.getColor(this, R.color.tv_64))
                .negativeText(android.R.string.cancel)
                .positiveText("绑定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if ("微信".equals(type)) {
                            MobLoginUtil.mobLoginWeChat(false);
                        } else if ("微博".equals(type)) {
                            MobLoginUtil.mobLoginSina(false);
                        } else if ("QQ".equals(type)) {
                            MobLoginUtil.mobLoginQQ(false);
                        }
                    }
                })
                .show();
    }


    /**
     * Unbinding reuses the presenter's bind calls with empty identifiers. WeChat takes two empty
     * strings, the others one.
     */
    private void showUnBindDialog(final String type) {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("解绑账号")
                .content("确定解绑" + type + "账号吗？")
                .contentColor(ContextCompat.getColor(this, R.color.tv_64))
                .negativeText(android.R.string.cancel)
                .positiveText("解绑")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if ("微信".equals(type)) {
                            bindAccountPresenter.bindWx("", "");
                        } else if ("微博".equals(type)) {
                            bindAccountPresenter.bindWb("");
                        } else if ("QQ".equals(type)) {
                            bindAccountPresenter.bindQq("");
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed PhoneActivity result leaves the displayed status untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PHONT_BIND:
                // The phone number may have changed, so the whole status is fetched again rather
                // than patched locally.
                updateBind();
                break;
        }

    }

    @Override
    public void bindSuccess() {
        // Bind and unbind successes both re-query the server, so the flags and labels always come
        // from a fresh response.
        ToastUtils.showShort("绑定成功！");
        updateBind();
    }

    @Override
    public void unbindSuccess() {
        ToastUtils.showShort("解绑成功！");
        updateBind();
    }

    /**
     * Runs on the main thread because it touches the loading indicator and starts presenter calls.
     * The loginInfo JSON must contain userID, plus unionid for WeChat. The platform names WeChat,
     * QQ and Sina map to the matching bind call, and any other name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BindingEvent event) {

        Log.i("bindingEvent", event.toString());

        try {
            JSONObject jsonObject = new JSONObject(event.loginInfo);
            dismissLoading();

            switch (event.platform) {
                case "WeChat":
                    bindAccountPresenter.bindWx(jsonObject.getString("userID"), jsonObject.getString("unionid"));
                    break;
                case "QQ":
                    bindAccountPresenter.bindQq(jsonObject.getString("userID"));
                    break;
                case "Sina":
                    bindAccountPresenter.bindWb(jsonObject.getString("userID"));
                    break;
                default:
                    break;

            }

        } catch (JSONException e) {
            // A missing key or malformed JSON throws here, so no bind request is sent for that
            // event.
            e.printStackTrace();
        }

    }

    private void updateBind() {
        showLoading();
        getBindInfoPresent.getBindAccountStatus();
    }

    //region 绑定网络请求
    @Override
    public void getBindAccountStatusSuccess(BindingInfoBean bindingInfoBean) {

        // A null response leaves the previous flags and labels as they were.
        if (bindingInfoBean == null) {
            return;
        }

        isQqBind = bindingInfoBean.isQq;
        if (isQqBind) {
            txtQq.setText("已绑定");
        } else {
            txtQq.setText(getResources().getString(R.string.without_bind));
        }

        isWbBind = bindingInfoBean.isWb;
        if (isWbBind) {
            txtWb.setText("已绑定");
        } else {
            txtWb.setText(getResources().getString(R.string.without_bind));
        }

        isWxBind = bindingInfoBean.isWx;
        if (isWxBind) {
            txtWx.setText("已绑定");
        } else {
            txtWx.setText(getResources().getString(R.string.without_bind));
        }

        // An 11-digit number has its middle four digits masked; for example, 12345678901 is shown
        // as 123xxxx8901. A string of any other shape fails the anchored regex and is shown
        // unchanged.
        if (!TextUtils.isEmpty(bindingInfoBean.mobile)) {
            myPhone = bindingInfoBean.mobile;
            txtPhoneNum.setText(TextUtils.isEmpty(myPhone) ? getString(R.string.without_bind) :
                    myPhone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1xxxx$2"));
        } else {
            // Resetting to "" keeps an earlier number from being passed to PhoneActivity after the
            // server reports none.
            myPhone = "";
            txtPhoneNum.setText(getResources().getString(R.string.without_bind));
        }

    }

    //endregion 绑定网络请求

}
