/*
 * Wraps the list of first-level class columns and reuses the second-level column type, so both
 * levels share the same uuid and name shape.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * First-level mall classes (ShopSpecial/fistClassList).
 */
public class FirstClassBean {
    private List<SecondClassBean.ShopClassColumnsBean> shopClassColumns;

    public List<SecondClassBean.ShopClassColumnsBean> getShopClassColumns() {
        return shopClassColumns;
    }
}
