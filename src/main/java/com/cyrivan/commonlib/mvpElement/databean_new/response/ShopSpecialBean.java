/*
 * Holds the list of specials, each an id and a title, next to a public count and a coupon cover
 * URL.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * Mall specials (tabs) with the coupon cover.
 */
public class ShopSpecialBean {
    /**
     * The count is kept on its own and is not derived from the size of shopSpecialList.
     */
    public int count;
    public String couponCoverUrl;
    private List<ShopSpecialListBean> shopSpecialList;

    public List<ShopSpecialListBean> getShopSpecialList() {
        return shopSpecialList;
    }

    /** One special. */
    public static class ShopSpecialListBean {
        private String uuid;
        private String title;

        public String getUuid() {
            return uuid;
        }

        public String getTitle() {
            return title;
        }
    }
}
