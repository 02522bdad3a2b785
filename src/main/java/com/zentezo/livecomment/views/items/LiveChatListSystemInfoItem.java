/*
 * Chat row for system messages, with no user header and no resend icon. bindViewData therefore
 * skips the header and send status, and its avatar-widget step returns at once because the header
 * views are never looked up. bindData shows the comment content with 8dp horizontal padding and no
 * background.
 */
package com.zentezo.livecomment.views.items;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.livebase.common.views.IconFontTextView;
import com.zentezo.livecomment.R;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.dorvinia.cylavik.sdk.platformtools.ui.ViewUtils;

public class LiveChatListSystemInfoItem extends BaseLiveChatItem {

    private TextView mSystemTv;

    private static final int TEXT_MAX_WIDTH_FOR_DEFAULT = ViewUtils.dipToPx(Integer.MAX_VALUE);

    private static final int TEXT_PADDING_FOR_SYSTEM    = ViewUtils.dipToPx(8);

    public LiveChatListSystemInfoItem(Context context, ViewGroup parent) {
        super(context, parent);
        init();
    }

    private void init() {
        mSystemTv = (TextView) findView(R.id.tv_live_chat_system);
    }

    @Override
    protected boolean hasUserTop() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lz_live_chat_item_system;
    }

    @Override
    protected IconFontTextView getResendTextView() {
        return null;
    }

    @Override
    public void bindData(LiveComment liveComment) {
        mSystemTv.setText(liveComment.content);
        mSystemTv.setMaxWidth(TEXT_MAX_WIDTH_FOR_DEFAULT);
        mSystemTv.setPadding(TEXT_PADDING_FOR_SYSTEM, 0, TEXT_PADDING_FOR_SYSTEM, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSystemTv.setBackground(null);
        } else {
            mSystemTv.setBackgroundDrawable(null);
        }
    }

    /**
     * Formats a positive color as hex, so 0xFFFF0000 becomes #ffff0000, opaque red. A non-positive
     * value, or a string that Color.parseColor rejects, such as a seven-digit one, falls back to
     * defaultColor.
     */
    private void bindContentTextColor(long color, int defaultColor) {
        if (color > 0) {
            try {
                String colorString = String.format("#%s", Long.toHexString(color));
                mSystemTv.setTextColor(Color.parseColor(colorString));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSystemTv.setTextColor(defaultColor);
    }
}
