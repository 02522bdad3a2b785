/*
 * Shows the message as a padded, centered TextView in a plain dialog and posts its dismissal to
 * the main thread 1.5 s later.
 */
package com.cyrivan.commonlib.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A prompt in the middle of the screen that closes itself.
 */
public class ToastUtil {
    private static final long SHOW_MILLIS = 1500;

    public static void ToastDialog(Context context, String message) {
        if (context == null) return;
        final Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        // Converts 16 dp of padding to pixels by the screen density, for example 48 px at density
        // 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        dialog.setContentView(text);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips the dismissal when the dialog was already closed.
                if (dialog.isShowing()) dialog.dismiss();
            }
        }, SHOW_MILLIS);
    }
}
