/*
 * A confirmation dialog with an optional title, a message and one or two bottom buttons, which it
 * reports to an OnClickBottomListener. The chained setters only store values in fields. onCreate
 * reads the title, message, labels and single flag once, while it builds the views, so any change
 * after the dialog has been created never reaches them. The listener is read at click time and can
 * be set or replaced at any point.
 */
package com.cyrivan.my_module.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrivan.my_module.R;

/**
 * Confirmation dialog: title, message and one (single) or two buttons, reported through
 * OnClickBottomListener. The setters chain.
 */
public class CustomDialog extends Dialog {

    /**
     * When null or empty, onCreate hides the title view entirely instead of showing a blank line.
     */
    private String title;
    private String message;
    /**
     * When null or empty, the positive button falls back to a built-in default label, and negtive
     * does the same for its own button.
     */
    private String positive;
    private String negtive;
    /**
     * When true, the negative button is GONE and only the positive button remains.
     */
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    public CustomDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        // A tap outside the dialog does not dismiss it, so the user must choose one of the
        // buttons.
        setCanceledOnTouchOutside(false);
        TextView tvTitle = findViewById(R.id.tvDialogTitle);
        TextView tvMessage = findViewById(R.id.tvDialogMessage);
        Button butPositive = findViewById(R.id.butPositive);
        Button butNegtive = findViewById(R.id.butNegtive);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvMessage.setText(message);
        butPositive.setText(TextUtils.isEmpty(positive) ? "确定" : positive);
        butNegtive.setText(TextUtils.isEmpty(negtive) ? "取消" : negtive);
        butNegtive.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        butPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither handler dismisses the dialog, so the listener has to call dismiss
                // itself; with no listener a click does nothing.
                if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
            }
        });
        butNegtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
            }
        });
    }

    /**
     * This overloads Dialog's setTitle(CharSequence) instead of overriding it, so a String
     * argument selects this method, which only stores the text for onCreate.
     */
    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CustomDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CustomDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public CustomDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
