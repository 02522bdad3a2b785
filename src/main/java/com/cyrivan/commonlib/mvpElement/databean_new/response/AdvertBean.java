/*
 * Banner ad entry that feeds the banner widget through the two overridden getters.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class AdvertBean extends SimpleBannerInfo {

    /**
     * title : 所向披靡
     * advertUrl : https://baidu.com
     * position : top
     */

    public String title;
    public String picUrl;
    public String advertUrl;
    public String position;
    public String contentId;
    public Integer mediaType;
    public Integer interactType;
    public Integer contentType;

    @Override
    public Object getXBannerUrl() {
        // Uses picUrl as the banner image; returns null if picUrl was never set.
        return picUrl;
    }

    @Override
    public String getXBannerTitle() {
        // A null title becomes an empty string.
        return title == null ? "" : title;
    }
}
