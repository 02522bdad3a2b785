/* Stand-in for the com.ms.banner Banner library (not served on Maven Central): told which page was clicked. */
package com.ms.banner.listener;

public interface OnBannerClickListener {
    void onBannerClick(int position);
}
