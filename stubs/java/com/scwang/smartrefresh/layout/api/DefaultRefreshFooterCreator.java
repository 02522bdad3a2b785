/* Stand-in for SmartRefreshLayout 1.1.0 (not served on Maven Central): makes the footer of every layout that has none of its own. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
