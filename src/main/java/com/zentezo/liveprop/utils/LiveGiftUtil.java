/*
 * Shows a confirmation dialog for recharging; confirming opens the recharge page in
 * LiveWebViewActivity. The dialog's texts come from string resources.
 */
package com.zentezo.liveprop.utils;

import android.support.annotation.NonNull;

import android.app.Dialog;

import com.zentezo.livebase.common.views.CommonDialog;
import com.zentezo.livebase.common.views.SafeDialog;
import com.zentezo.livebase.msgcenter.view.BaseActivity;
import com.zentezo.livebase.webview.LiveWebViewActivity;
import com.zentezo.liveprop.R;

import org.json.JSONObject;

public class LiveGiftUtil {

    public static void showRechargeDialog(@NonNull BaseActivity activity, long liveId, int scene) {
        // Delegates with an empty transaction id.
        showRechargeDialog(activity, liveId, "", scene);
    }

    public static void showRechargeDialog(@NonNull final BaseActivity activity, long liveId, String transactionId, int scene) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", scene);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs only when the dialog's confirm action fires, and launches the web page from the
        // given activity.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LiveWebViewActivity.start(activity, "https://h5live.example/static/recharge-center/index.html", false, false, false, "");
            }
        };
        String title = activity.getResources().getString(R.string.lz_prop_recharge_pay_title);
        String content = activity.getResources().getString(R.string.lz_prop_recharge_pay_content);
        String cancel = activity.getResources().getString(R.string.lz_prop_cancel);
        String confirm = activity.getResources().getString(R.string.lz_prop_recharge_pay_confirm);
        // The runnable is passed next to the confirm label, and the cancel label gets no action.
        Dialog dialog = CommonDialog.dialog(activity, title, content, cancel, null, confirm, runnable, null, true);
        // Shown through SafeDialog wrapped around the activity rather than by calling show on the
        // dialog directly.
        SafeDialog safeDialog = new SafeDialog(activity, dialog);
        safeDialog.show();
    }
}
