/* Stand-in for the com.ms.banner Banner library (not served on Maven Central): makes a view holder for each page. */
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
