/*
 * Lists the second-level class columns, each an id and a name; the nested column type is also used
 * by the first-level list.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * Second-level mall classes of one first class (ShopSpecial/secondList).
 */
public class SecondClassBean {
    /**
     * Null when unset; nothing here supplies an empty list.
     */
    private List<ShopClassColumnsBean> shopClassColumns;

    public List<ShopClassColumnsBean> getShopClassColumns() {
        return shopClassColumns;
    }

    /** One class column. */
    public static class ShopClassColumnsBean {
        private String uuid;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }
    }
}
