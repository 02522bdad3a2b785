/* Stand-in for SmartRefreshLayout 1.1.0 (not served on Maven Central): a pull-down header. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
