/*
 * A Dialog subclass that builds its content in onCreate, so its views exist only once show() has
 * created it. The share reward and the listener are fixed in the constructor. Both buttons close
 * the dialog, but only the share button reports back.
 */
package com.cyrivan.commonlib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyrivan.commonlib.R;

/**
 * Shown after the first vote for a show: sharing earns shareAwardNum coins. "分享" closes it and
 * asks the listener to share.
 */
public class GodVoteDialog extends Dialog {
    private final ShareClickListener shareClickListener;
    private final int shareAwardNum;

    public GodVoteDialog(@NonNull Context context, ShareClickListener shareClickListener, int shareAwardNum) {
        super(context);
        this.shareClickListener = shareClickListener;
        this.shareAwardNum = shareAwardNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_god_vote);
        // A transparent window, so the layout's own background shape is what shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) findViewById(R.id.tvVoteAward)).setText(getContext().getString(R.string.vote_share_award, shareAwardNum));
        findViewById(R.id.butVoteClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; the listener is not told.
                dismiss();
            }
        });
        findViewById(R.id.butVoteShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback so this dialog does not cover the share flow the
                // listener starts. A null listener makes the button a plain close.
                dismiss();
                if (shareClickListener != null) {
                    shareClickListener.onShareClick();
                }
            }
        });
    }

    public interface ShareClickListener {
        void onShareClick();
    }
}
