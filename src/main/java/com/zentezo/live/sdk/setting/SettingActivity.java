/*
 * Runs the settings screen: a cache row that can be cleared, a network notification switch saved
 * in shared preferences, an about entry, logout and back. The cache size is measured off the main
 * thread and posted back to the row. Clearing passes through a confirm dialog, then a progress
 * dialog, then deletion on the IO executor, then a main-thread post that dismisses the progress
 * and resets the row. Logout also asks for confirmation first, and several clicks post analytics
 * events.
 */
package com.zentezo.live.sdk.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zentezo.live.sdk.R;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.common.ui.LiveBaseActivity;
import com.zentezo.live.sdk.setting.component.SettingComponent;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.utils.CommonDialog;
import com.zentezo.livebase.common.utils.SharePreferencesUtil;
import com.zentezo.livebase.common.utils.StatusBarUtil;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livebase.common.views.SafeDialog;
import com.zentezo.livebase.common.views.widget.SettingBarView;
import com.zentezo.livebase.common.views.widget.SettingsButton;
import com.zentezo.livebase.task.FileModel;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationUtils;
import com.dorvinia.cylavik.sdk.platformtools.FileUtils;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.executor.ThreadExecutor;

public class SettingActivity extends LiveBaseActivity implements SettingComponent.IView {
    SettingBarView clearCacheItem;
    private SettingBarView authenticationItem;
    private SettingsButton networkNotifySwitch;
    private SettingBarView aboutItem;
    private Button logoutButton;
    private IconFontTextView backButton;
    /**
     * Preference key for the network notification switch; an unset value reads as true, so the
     * switch starts on.
     */
    public static final String NETWORK_NOTIFY = "sp_network_notify";

    @Override
    protected final int getLayoutId() {
        return R.layout.lz_activity_setting;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        findViewById(R.id.cl_content).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        authenticationItem = findViewById(R.id.lz_setting_authentication);
        clearCacheItem = findViewById(R.id.lz_setting_clear_cache);
        clearCacheItem.setOnClickListener(v -> SettingActivity.this.onClearCacheClick());
        networkNotifySwitch = findViewById(R.id.setting_switch_network_notify);
        aboutItem = findViewById(R.id.setting_about);
        aboutItem.setOnClickListener(view -> onClickAbout());
        backButton = findViewById(R.id.iftv_back);
        backButton.setOnClickListener(v -> SettingActivity.this.onBackClick());
        logoutButton = findViewById(R.id.setting_btn_logout);
        logoutButton.setOnClickListener(view -> onClickLogout());

        // The authentication row is set to the not-passed text here, and nothing in this class
        // changes it.
        this.authenticationItem.setRightText(getString(R.string.lz_setting_authentication_state_not_pass));

        this.networkNotifySwitch.setContentView(SettingsButton.SettingsBtnType.NORMAL_SWITCH);
        this.networkNotifySwitch.setButtonTitle(R.string.lz_setting_network_notify);
        this.networkNotifySwitch.setButtonTitleTextSize(16);
        this.networkNotifySwitch.setSwitchStyles(SharePreferencesUtil.get(NETWORK_NOTIFY, true));
        this.networkNotifySwitch.setOnClickListener(v -> SettingActivity.this.onNetworkNotifyToggle(v));

        // Summing directory sizes reads the file system, so it runs on the computation executor,
        // and updateCacheSize posts the result back to the main thread.
        ThreadExecutor.COMPUTATION.execute(this::updateCacheSize);
    }

    private void onNetworkNotifyToggle(View view) {
        // The stored value and the switch are both set to the inverse of what the switch showed:
        // if it shows on, false is written and the switch is redrawn off.
        boolean checked = this.networkNotifySwitch.isCheck();
        SharePreferencesUtil.put(NETWORK_NOTIFY, !checked);
        this.networkNotifySwitch.setSwitchStyles(!checked);
    }

    @Override
    protected final void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        LZPostCobubUtils.postEvent("EVENT_PUBLIC_USERCENTER_SETTING_EXPOSURE");
    }


    public void onBackClick() {
        this.finish();
    }

    public void onClickLogout() {
        LZPostCobubUtils.postEvent("EVENT_PUBLIC_USERCENTER_SETTING_SIGNOUT_CLICK");
        // The click event is posted before the dialog opens, whether or not the user confirms, and
        // doLogout runs only from the dialog's confirm callback.
        SafeDialog safeDialog = new SafeDialog(this, CommonDialog.dialog(this,
                getString(R.string.lz_setting_logout), 
                getString(R.string.lz_setting_logout_confirm_msg), this::doLogout));
        safeDialog.show();
    }


    private void doLogout() {
        // Account logout runs before finish, so the screen closes only after that call returns.
        AppAccount.getInstance().doOnLogout();
        this.finish();
    }


    public void onClearCacheClick() {
        // These three folders are the same ones summed by updateCacheSize, so the shown size
        // matches what a clear removes.
        showClearCacheDialog(clearCacheItem, getString(R.string.lz_settings_clear_cache_msg), 
                () -> {
                    FileUtils.delAllFile(FileModel.getInstance().getTempPath());
                    FileUtils.delAllFile(FileModel.getInstance().getImagePath());
                    FileUtils.delAllFile(FileModel.getInstance().getAdMediaSplashPath());
                });
    }

    public void showClearCacheDialog(SettingBarView view, String message, Runnable taskFunction) {
        SafeDialog safeDialog = new SafeDialog(this, CommonDialog.dialog(this, getResources().getString(R.string.lz_setting_clear_cache),
                message, () -> clearCacheWithProgress(taskFunction, view)));
        safeDialog.show();
    }

    private void clearCacheWithProgress(Runnable taskFunction, SettingBarView view) {
        String progressMessage = this.getString(R.string.lz_settings_clear_cache_doing);
        SafeDialog progressDialog = new SafeDialog(this,
                CommonDialog.progressDialog(this, R.style.lz_CommonDialog, progressMessage, false, null));
        // The progress dialog is shown on the main thread before the deletion is queued on the IO
        // executor, so it stays visible for the whole run.
        progressDialog.show();
        ThreadExecutor.IO.execute(() -> SettingActivity.runClearTask(taskFunction, progressDialog, view));
    }

    /**
     * Runs on an IO thread: it deletes first, then hands the UI work to the main handler, because
     * dialogs and views must be touched on the main thread.
     */
    private static void runClearTask(Runnable taskFunction, SafeDialog safeDialog, SettingBarView view) {
        taskFunction.run();
        ApplicationUtils.mMainHandler.post(() -> SettingActivity.finishClearCache(safeDialog, view));
    }

    private static void finishClearCache(SafeDialog safeDialog, SettingBarView view) {
        safeDialog.dismiss();
        // Writes a fixed zero label instead of measuring the folders again.
        view.setRightText("0.0KB");
    }

    public void onClickAbout() {
        LZPostCobubUtils.postEvent("EVENT_PUBLIC_USERCENTER_SETTING_ABOUT_CLICK");
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    private void updateCacheSize() {
        long tempSize = FileUtils.getSize(FileModel.getInstance().getTempPath());
        long imageSize = FileUtils.getSize(FileModel.getInstance().getImagePath());
        long fileSize = FileUtils.getSize(FileModel.getInstance().getAdMediaSplashPath());
        // The three sizes are added as longs: for 1024, 2048 and 0 bytes the total is 3072, which
        // TextUtils.fileSizeString formats for the row.
        long totalSize = tempSize + imageSize + fileSize;
        ApplicationUtils.mMainHandler.post(() -> clearCacheItem.setRightText(TextUtils.fileSizeString(totalSize)));
    }
}
