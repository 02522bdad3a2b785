/*
 * A TextView that sends text through EmojiConversionUtil's expression conversion. setEmojiText
 * maps null or empty input to an empty string.
 */
package com.zentezo.livebase.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zentezo.livebase.common.utils.EmojiConversionUtil;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiText(String text) {
        if (TextUtils.isNullOrEmpty(text)) {
            setText("");
        } else {
            setText(EmojiConversionUtil.getInstace().getExpressionString(text));
        }
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        // TextView's other setText overloads and its constructors reach this override, so text set
        // in XML is converted too.
        final CharSequence temp = EmojiConversionUtil.getInstace().getExpressionString(text);
        super.setText(temp, type);
    }
}
