/*
 * Wraps a platform Dialog around an inflated layout and fills it through chained setters.
 * builder() must run first, because it inflates the views, hides the title and both buttons and
 * creates the Dialog. Every other method uses the fields builder() sets, so calling one earlier
 * fails on null fields. show() then puts the result on screen.
 */
package com.cyrivan.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrivan.commonlib.R;

/**
 * Confirmation dialog: new AlertDialog(ctx).builder(), then title, message and up to two
 * buttons. A button closes the dialog and then runs its listener; a side with no button set is
 * hidden.
 */
public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView butNegative;
    private TextView butPositive;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        tvTitle = (TextView) view.findViewById(R.id.tvAlertTitle);
        tvMsg = (TextView) view.findViewById(R.id.tvAlertMsg);
        butNegative = (TextView) view.findViewById(R.id.butAlertNegative);
        butPositive = (TextView) view.findViewById(R.id.butAlertPositive);
        // The title and buttons start hidden so that only what the caller sets appears. The
        // message view stays as the layout shows it.
        tvTitle.setVisibility(View.GONE);
        butNegative.setVisibility(View.GONE);
        butPositive.setVisibility(View.GONE);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // Color 0 is fully transparent, so the window's default frame does not show around the
            // layout's own background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        // A null or empty title hides the header again, so a later setTitle("") undoes an earlier
        // title.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public AlertDialog setMessage(String msg) {
        // Same as setMsg; both names reach the same view.
        return setMsg(msg);
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(butPositive, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(butNegative, text, listener);
        return this;
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        // Setting a button makes it visible even when text is empty. In that case the layout's own
        // label stays, because the text is only replaced when it is non-empty.
        button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs lets the listener open another dialog or
                // finish the screen without this one staying up. A null listener leaves the button
                // as a plain close button.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
