/*
 * Shows the About screen with the installed version name and six tappable rows that copy an
 * account string, open a web page, route to the guide, open an app-store listing, check for
 * updates or open ProtocolActivity. The update path starts in onClick with
 * UpdatePresenter.checkUpdate, which reports back through the UpdateLeader callback
 * getUpdateSuccess. A null result only shows a toast. A non-null result shows a confirmation
 * dialog whose positive button hands the version data to DownloadManager for download and install.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.android.arouter.launcher.ARouter;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.WebActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NewVersionBean;
import com.cyrivan.commonlib.mvpElement.leader.UpdateLeader;
import com.cyrivan.commonlib.mvpElement.presenter.UpdatePresenter;
import com.cyrivan.commonlib.util.MobShareUtil;

/**
 * 关于
 */

public class AboutActivity extends NetActivity implements View.OnClickListener, UpdateLeader {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before the findViewById calls below, which search only the
        // inflated view tree.
        setContentView(R.layout.activity_about);

        findViewById(R.id.flWeChat).setOnClickListener(this);
        findViewById(R.id.flWb).setOnClickListener(this);
        findViewById(R.id.flWelcome).setOnClickListener(this);
        findViewById(R.id.flUpdate).setOnClickListener(this);
        findViewById(R.id.flGrade).setOnClickListener(this);
        findViewById(R.id.txtRule).setOnClickListener(this);

        tvVersion = findViewById(R.id.tvVersion);
        // The version name gets a "v" prefix, so a version name of 2.1.0 is shown as v2.1.0.
        tvVersion.setText("v" + AppUtils.getAppVersionName());

    }

    @Override
    public void onClick(View v) {
        // This activity is the single listener for all six views registered in onCreate, so the
        // branch is chosen by the clicked view's id.
        if (v.getId() == R.id.flWeChat) {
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
                            // Confirming the dialog passes a fixed account string to
                            // MobShareUtil.copyLink, using this activity as the context.
                            MobShareUtil.copyLink(AboutActivity.this, "example_account");
                        }
                    })
                    .show();
        } else if (v.getId() == R.id.flWb) {
            WebActivity.goToHere(this,
                    "https://weibo.com/p/1000000000000000/home?from=page_100606&mod=TAB#place",
                    getString(R.string.about));
        } else if (v.getId() == R.id.flWelcome) {
            // The destination is resolved through the ARouter route table by its path string, so
            // no activity class is referenced here.
            ARouter.getInstance().build("/app/guide")
                    .navigation();
        } else if (v.getId() == R.id.flGrade) {
            gotoMarket();
        } else if (v.getId() == R.id.flUpdate) {
            // Each tap creates a new presenter bound to NetActivity's worker manager, with this
            // activity as the UpdateLeader that receives the result.
            UpdatePresenter updatePresenter = new UpdatePresenter(getWorkerManager(), this);
            updatePresenter.checkUpdate();
        } else if (v.getId() == R.id.txtRule) {
            startActivity(new Intent(this, ProtocolActivity.class));
        }
    }

    /**
     * Tries the store app's market: URI first. If no installed app handles it, startActivity
     * throws, and the catch falls back to opening a web page with a plain VIEW intent.
     */
    private void gotoMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(new Intent(Intent.ACTION_VIEW, uri));
            // NEW_TASK makes the store listing open in its own task rather than on top of this
            // activity's stack.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.galrafen.you.plan"); //地址为自己应用的地址
            intent.setData(uri);
            startActivity(intent);
        }
    }

    TextView tvVersion;

    @Override
    public void getUpdateSuccess(NewVersionBean newVersionBean) {
        // A null bean is treated as "already on the latest version", so only a toast is shown and
        // no dialog opens.
        if (newVersionBean == null) {
            ToastUtils.showShort("当前已经是最新版本");
            return;
        }

        showUpdateDialog(newVersionBean);
    }


    private void showUpdateDialog(NewVersionBean newVersionBean) {
        // The dialog text is the server's updateMsg followed by a blank line and the upgrade
        // question. The download starts only from the positive button.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title("发现新版本")
                .content(newVersionBean.updateMsg + "\n\n是否立即升级？")
                .contentColor(ContextCompat.getColor(this, R.color.tv_64))
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        downloadApk(newVersionBean);
                    }
                })
                .show();
    }

    private void downloadApk(NewVersionBean newVersionBean) {

        // Turns off resuming partial downloads, shows download progress as a notification and
        // opens the system installer once the file is complete.
        UpdateConfiguration configuration = new UpdateConfiguration();
        configuration.setBreakpointDownload(false);
        configuration.setShowNotification(true);
        configuration.setJumpInstallPage(true);

        DownloadManager manager = DownloadManager.getInstance(this);
        // The authority is the package name plus ".fileprovider". The library uses it to share the
        // downloaded APK with the installer, so it has to match the FileProvider authority the app
        // declares.
        manager.setApkName("missyou.apk")
                .setApkUrl(newVersionBean.versionUrl)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAuthorities(getPackageName() + ".fileprovider")
                .setConfiguration(configuration)
                .download();
    }


}
