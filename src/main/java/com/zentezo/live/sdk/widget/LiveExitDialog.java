/*
 * A confirm-style dialog with a title, an optional message, ok and cancel buttons, and an optional
 * checkbox row. The constructor stores the text and the listener, and onCreate binds them to the
 * views. Both buttons report to the listener with the current checkbox state, and neither handler
 * closes the dialog itself. updateContent lets the message, cancel text and checkbox row change
 * after creation.
 */
package com.zentezo.live.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentezo.live.sdk.R;
import com.zentezo.livebase.common.views.IconFontTextView;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

/**
 * LiveExitDialog
 */
public final class LiveExitDialog extends Dialog {
    /**
     * dialog标题
     */
    private String title;
    /**
     * dialog内容
     */
    private String message;
    /**
     * 取消文字
     */
    private String cancelText;
    /**
     * 确定文字
     */
    private String okText;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 是否显示关注选项
     */
    private boolean needFollow;
    /**
     * 是否勾选关注直播
     */
    private boolean checked = false;

    private OnClickListener clickListener;

    private LinearLayout contentLayout;
    private LinearLayout needFollowLayout;

    /**
     * Nothing is bound here; the values are only applied when onCreate runs, and an empty message
     * hides the message view there.
     */
    public LiveExitDialog(Context context, String title, String message, String cancelText, String okText, OnClickListener clickListener, boolean needFollow) {
        super(context, R.style.lz_CommonDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.okText = okText;
        this.clickListener = clickListener;
        this.needFollow = needFollow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lz_dialog_live_exit);

        contentLayout = (LinearLayout) findViewById(R.id.content_linear_layout);

        // The click handlers read dialog.checked at click time, so they pass the checkbox state at
        // that moment, not the state at creation.
        final LiveExitDialog dialog = this;
        // title
        TextView tvTitle = ((TextView) findViewById(R.id.dialog_title));
        tvTitle.setText(title);
        // message
        String tempMsg = message;
        if (TextUtils.isEmpty(tempMsg)) {
            findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            TextView tvMessage = ((TextView) findViewById(R.id.dialog_message));
            tvMessage.setText(tempMsg);
        }
        // ok
        ((TextView) findViewById(R.id.dialog_ok)).setText(okText);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onOkClick(v, dialog.checked);
                }
            }
        });
        // cancel
        ((TextView) findViewById(R.id.dialog_cancel)).setText(cancelText);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick(v, dialog.checked);
                }
            }
        });

        needFollowLayout = (LinearLayout) findViewById(R.id.ll_need_follow);

        // INVISIBLE rather than GONE, so the row keeps its space when the checkbox is not offered.
        needFollowLayout.setVisibility(needFollow ? View.VISIBLE : View.INVISIBLE);


        final IconFontTextView iftvCheckbox = (IconFontTextView) findViewById(R.id.iftv_checkbox);
        iftvCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is chosen from the state before the toggle: when checked was false the
                // selected glyph is shown, and then checked becomes true.
                iftvCheckbox.setText(checked ?
                        context.getString(R.string.lz_ic_checkbox_no_selected)
                        :
                        context.getString(R.string.lz_ic_checkbox_selected));
                checked = !checked;
            }
        });

        // The back key can then cancel the dialog without calling either button callback.
        setCancelable(true);
    }

    /**
     * Relies on the views built in onCreate; needFollowLayout is null until then, which its check
     * guards. The message view is made visible again because onCreate or an earlier call may have
     * hidden it.
     */
    public void updateContent(String message, String cancelText, boolean needFollow){
        if (TextUtils.isEmpty(message)) {
            findViewById(R.id.dialog_message).setVisibility(View.GONE);
        } else {
            TextView tvMessage = ((TextView) findViewById(R.id.dialog_message));
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
        // cancel
        ((TextView) findViewById(R.id.dialog_cancel)).setText(cancelText);
        if (needFollowLayout != null) {
            needFollowLayout.setVisibility(needFollow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 对话框监听器
     */
    public interface OnClickListener {
        /**
         * 确定按钮点击时触发
         *
         * @param v       确定按钮
         * @param checked 是否勾选了关注直播
         */
        void onOkClick(View v, boolean checked);

        /**
         * 取消按钮点击时触发
         *
         * @param v       取消按钮
         * @param checked 是否勾选了关注直播
         */
        void onCancelClick(View v, boolean checked);
    }
}
