/*
 * Shows a confirmation dialog with OK and Cancel buttons from dialog_certification, and hands each
 * click to the ButClickListener given at construction. The buttons are looked up and wired in
 * onCreate, so clicks reach the listener only once the dialog has been shown.
 */
package com.cyrivan.my_module.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.cyrivan.my_module.R;

public class CertificationDialog extends Dialog {

    private ButClickListener butClickListener;
    private Button butCancel;
    private Button butOK;

    public CertificationDialog(@NonNull Context context, ButClickListener butClickListener) {
        super(context);
        this.butClickListener = butClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certification);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initView() {
        butCancel = (Button) findViewById(R.id.butCancel);
        butOK = (Button) findViewById(R.id.butOK);
    }

    private void initEvent() {
        // Neither button dismisses the dialog, so it stays open unless the listener closes it;
        // with a null listener, clicks do nothing.
        butOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (butClickListener != null) {
                    butClickListener.onYesOnclick();
                }
            }
        });
        butCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (butClickListener != null) {
                    butClickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 弹出框按钮点击事件返回接口
     */
    public interface ButClickListener {
        /**
         * 确认
         */
        void onYesOnclick();

        /**
         * 退出
         */
        void onNoClick();
    }
}
