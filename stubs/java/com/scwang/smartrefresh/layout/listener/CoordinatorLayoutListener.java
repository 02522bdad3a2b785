/* Stand-in for SmartRefreshLayout 1.1.0 (not served on Maven Central): told whether an embedded AppBarLayout allows refresh / load more. */
package com.scwang.smartrefresh.layout.listener;

public interface CoordinatorLayoutListener {
    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
