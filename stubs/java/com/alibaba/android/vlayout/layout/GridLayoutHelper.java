/* Stand-in for vlayout 1.2.x (not served on Maven Central): rows in spanCount columns. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    private final int spanCount;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    /** Whether a last row with fewer items stretches them over the whole width. */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }
}
