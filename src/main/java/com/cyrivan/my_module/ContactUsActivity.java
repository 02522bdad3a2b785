/*
 * Contact screen with four rows, reachable through ARouter at /mine/contact. One row dials a
 * support number after a confirmation dialog and the runtime CALL_PHONE permission. The others
 * copy an account string, open a QQ chat through a custom URI scheme, or open a web page in
 * WebActivity. When permission is missing, the dial path goes through requestPermissions with
 * request code 1 and continues in onRequestPermissionsResult before reaching callPhone.
 */
package com.cyrivan.my_module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.WebActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.util.MobShareUtil;

/**
 * 联系我们
 */
@Route(path = "/mine/contact")
public class ContactUsActivity extends NetActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        addTitleName(R.string.contact_us);

        initView();
    }

    private void initView() {

        findViewById(R.id.flPhoneNum).setOnClickListener(this);
        findViewById(R.id.flWxHotLine).setOnClickListener(this);
        findViewById(R.id.flQqHotLine).setOnClickListener(this);
        findViewById(R.id.flWbService).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flPhoneNum) {
            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title("联系客服：")
                    .content("0000-0000000\n确定拨打客服电话吗？")
                    .negativeText(android.R.string.cancel)
                    .positiveText(android.R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // ACTION_CALL needs the CALL_PHONE runtime permission on Android 6.0
                            // and later, so it is checked first. Request code 1 must match the
                            // case in onRequestPermissionsResult.
                            if (ContextCompat.checkSelfPermission(ContactUsActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(ContactUsActivity.this,
                                        new String[]{Manifest.permission.CALL_PHONE}, 1);
                            } else {
                                callPhone();
                            }
                        }
                    })
                    .show();
        } else if (v.getId() == R.id.flWxHotLine) {
            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title("官方微信")
                    .content("确定复制微信官方公众号吗？")
                    .negativeText(android.R.string.cancel)
                    .positiveText(android.R.string.copy)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            MobShareUtil.copyLink(ContactUsActivity.this, "example_account");
                        }
                    })
                    .show();
        } else if (v.getId() == R.id.flQqHotLine) {
            // startActivity throws when no installed app handles the mqqwpa scheme. The catch
            // turns that into a toast asking the user to install QQ.
            try {

                gotoQq();
            } catch (Exception e) {
                ToastUtils.showLong("请检查手机是否安装QQ");
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.flWbService) {
            WebActivity.goToHere(this,
                    "https://weibo.com/p/1000000000000000/home?from=page_100606&mod=TAB#place",
                    getString(R.string.about));
        }
    }

    /**
     * Builds a VIEW intent for the mqqwpa chat URI with the uin value in the query, which the QQ
     * app opens as a chat window.
     */
    private void gotoQq() {

        //跳转到指定QQ好友聊天的Activity
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array occurs when the request is interrupted, and it is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    ToastUtils.showLong("您没有打开拨号权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_CALL places the call directly without showing the dialer first. It is reached only
     * after the permission check or grant, and it dials the same number shown in the confirmation
     * dialog.
     */
    private void callPhone() {

        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "0000-0000000");
        intent.setData(data);
        startActivity(intent);
    }
}
