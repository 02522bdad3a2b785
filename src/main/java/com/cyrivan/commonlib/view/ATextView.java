package com.cyrivan.commonlib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A text paragraph of a quiz question: full width, 15sp dark text with line spacing.
 */
public class ATextView extends AppCompatTextView {

    public ATextView(Context context) {
        this(context, null);
    }

    public ATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setTextColor(0xFF333333);
        setLineSpacing(0, 1.2f);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
