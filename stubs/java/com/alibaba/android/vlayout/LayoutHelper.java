/* Stand-in for vlayout 1.2.x (not served on Maven Central): how one sub-adapter's range of rows is laid out:
 * margins around the range and a background colour behind it. DelegateAdapter draws them through an
 * item decoration. */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    protected int mMarginTop;
    protected int mMarginBottom;
    protected int mBgColor;

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    /** Columns of the range; 1 for a plain list. */
    public int getSpanCount() {
        return 1;
    }
}
