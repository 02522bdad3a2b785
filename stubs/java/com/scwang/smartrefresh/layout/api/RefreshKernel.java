/* Stand-in for SmartRefreshLayout 1.1.0 (not served on Maven Central): the layout's kernel as handed to its parts. */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
