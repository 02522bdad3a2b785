/* Stand-in for SmartRefreshLayout 1.1.0 (not served on Maven Central): both listeners in one. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
