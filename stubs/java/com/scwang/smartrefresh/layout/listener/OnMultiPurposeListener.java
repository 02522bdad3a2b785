/* Stand-in for SmartRefreshLayout 1.1.0 (not served on Maven Central): follows the header's moves and the footer's finish. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);
}
