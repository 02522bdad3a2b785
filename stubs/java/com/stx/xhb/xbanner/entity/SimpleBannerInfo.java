/* Stand-in for XBanner (not served on Maven Central): the data of one banner page, its picture
 * and title. */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
