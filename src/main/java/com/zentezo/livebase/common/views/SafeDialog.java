/*
 * Pairs a Dialog with its BaseActivity so that show and dismiss do nothing while the activity is
 * null, finishing or (on API 17 and up) destroyed. Before it shows or dismisses, it registers or
 * unregisters the dialog with the activity through addDialog and removeDialog. The static
 * showAlertDialog helpers build an alert through CommonDialog and try to show it at once.
 */
package com.zentezo.livebase.common.views;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.zentezo.livebase.R;
import com.zentezo.livebase.common.utils.CommonDialog;
import com.zentezo.livebase.msgcenter.view.BaseActivity;

public class SafeDialog {
    private BaseActivity mActivity;
    private Dialog mDialog;

    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, so older devices rely on the isFinishing
        // check alone.
        if (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed()) {
            return;
        }
        // The dialog is registered with the activity even when it is null; only the show call is
        // guarded.
        mActivity.addDialog(mDialog);
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public SafeDialog(BaseActivity activity, Dialog dialog) {
        this.mDialog = dialog;
        this.mActivity = activity;
    }

    public void dismiss() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed()) {
            return;
        }
        mActivity.removeDialog(mDialog);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setProgressMessage(String msg) {
        if (mDialog == null) {
            return;
        }

        // The message is set only if the dialog's layout contains a TextView with the
        // progress_text id; otherwise the call has no effect.
        View progressText = mDialog.findViewById(R.id.progress_text);
        if (progressText != null && progressText instanceof TextView) {
            ((TextView) progressText).setText(msg);
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * 显示一个提示对话框，如果activity已经被销毁，或者已经finish则不会显示
     *
     * @param activity
     * @param title
     * @param msg
     * @param posBtn
     * @param onClickListener positive listener
     * @return
     */
    public static SafeDialog showAlertDialog(BaseActivity activity, String title, String msg, String posBtn, Runnable onClickListener) {
        Dialog d = CommonDialog.alertDialog(activity, title, msg,
                posBtn, onClickListener);
        SafeDialog safeDialog = new SafeDialog(activity, d);
        // show may return without showing; the wrapper is returned anyway, and isShowing tells the
        // caller whether it appeared.
        safeDialog.show();
        return safeDialog;
    }

    public static SafeDialog showAlertDialog(BaseActivity activity, String title, String msg) {
        return showAlertDialog(activity, title, msg, null, null);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setCancelable(boolean flag) {
        // Requires a non-null dialog, since nothing here checks it.
        mDialog.setCancelable(flag);
    }

}
