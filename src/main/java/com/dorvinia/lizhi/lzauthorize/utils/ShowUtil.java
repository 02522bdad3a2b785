/*
 * Shows toasts and a single shared progress dialog, and decides whether a request's error type
 * counts as success. All progress dialog calls go through one static SingleProgressDialog, so
 * showing a new dialog first dismisses the previous one.
 */
package com.dorvinia.lizhi.lzauthorize.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.lang.ref.WeakReference;

/**
 * 用来做一些手机内通用的显示工具类
 */
public final class ShowUtil {

    /**
     * 半禁词 code
     */
    private static final int ERR_CODE_PARAM_UNSAFE_CODE = 245;
    /**
     * 发送成功的code值
     */
    private static final int ERR_TYPE_RESPONSE_OK = 0;

    // 显示对话框
    private static SingleProgressDialog singleProgressDialog = new SingleProgressDialog();

    /**
     * 显示等待弹窗
     */
    public static void showProgressDialog(Activity activity) {
        singleProgressDialog.showProgressDialog(activity);
    }

    /**
     * 隐藏等待弹窗
     */
    public static void hideProgressDialog() {
        singleProgressDialog.hideProgressDialog();
    }


    /**
     * 显示Toast
     */
    public static void showToast(String string) {
        // Null or empty text shows nothing, and the application context lets this run without an
        // activity.
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(ApplicationContext.getContext(), string, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 当请求返回错误时，解析错误类型
     */
    public static boolean isSceneSuccess(int sceneType, int errType) {
        // Error type 0 always succeeds, and scene type 4 also succeeds for any error type below
        // 245. So (4, 244) is true, while (4, 245) and (3, 1) are false.
        return (errType == ShowUtil.ERR_TYPE_RESPONSE_OK) || (sceneType == 4 && errType < ERR_CODE_PARAM_UNSAFE_CODE);
    }

    /**
     * 等待对话框单例
     */
    private static class SingleProgressDialog {
        private WeakReference<Activity> weakReferenceActivity;
        private ProgressDialog progressDialog;

        /**
         * 显示进度条
         */
        public void showProgressDialog(Activity activity) {
            weakReferenceActivity = new WeakReference<>(activity);
            // Dismisses any dialog still open, so at most one is on screen.
            hideProgressDialog();
            progressDialog = ProgressDialog.show(activity, "", "");
            progressDialog.setCancelable(true);
            // The back key can cancel the dialog, but touching outside it cannot.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * 隐藏进度条
         */
        public void hideProgressDialog() {
            // Does nothing when no dialog was shown.
            if (progressDialog == null) {
                return;
            }
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
            }
            // Cleared even when dismiss failed or the dialog was already hidden, so the next hide
            // returns early.
            progressDialog = null;
        }
    }
}
