/* Stand-in for the com.ms.banner Banner library (not served on Maven Central): makes one page's view and fills it with that page's data. */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
