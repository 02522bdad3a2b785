/*
 * A dialog that shows the reward layout and passes each of its three taps to a listener supplied
 * by the caller: the prompt text, the receive button and the later button each call one listener
 * method. onCreate inflates the layout, looks up the views and then wires the clicks, so the
 * lookups must come first. No click handler dismisses the dialog; closing it is left to the
 * listener.
 */
package com.cyrivan.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrivan.commonlib.R;

public class RewardDialog extends Dialog{
    private TextView tvPrompt;
    private Button butLater,butReceive;

    private RewarClickListener rewarClickListener;

    /**
     * The listener may be null. Every click handler checks it, so taps then do nothing.
     */
    public RewardDialog(@NonNull Context context, RewarClickListener rewarClickListener) {
        super(context);
        this.rewarClickListener = rewarClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        // Taps outside no longer cancel the dialog. The back key still can, because cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }
    private void initView() {
        tvPrompt = findViewById(R.id.tvPrompt);
        butLater = findViewById(R.id.butLater);
        butReceive = findViewById(R.id.butReceive);
    }
    private void initEvent() {
        tvPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击无需提示
                if (rewarClickListener != null) {
                    rewarClickListener.onNoRemindClick();
                }
            }
        });

        butReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击获取
                if (rewarClickListener != null) {
                    rewarClickListener.onYesOnclick();
                }
            }
        });

        butLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击稍后
                if (rewarClickListener != null) {
                    rewarClickListener.onNoClick();
                }
            }
        });


    }
    /**
     * The callbacks run on the UI thread from the view click handlers.
     */
    public interface RewarClickListener {
        void onNoRemindClick();
        void onYesOnclick();
        void onNoClick();
    }
}
