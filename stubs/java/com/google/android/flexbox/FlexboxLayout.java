/* Stand-in for FlexboxLayout 1.0 (not served on Maven Central): children set out in a row that
 * wraps onto new lines, like a flex box with flexWrap="wrap" (the FlowLayout stand-in does the
 * laying out). */
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

public class FlexboxLayout extends FlowLayout {

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
