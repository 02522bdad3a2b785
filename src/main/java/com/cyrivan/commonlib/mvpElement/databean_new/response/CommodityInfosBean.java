package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

/**
 * A commodity a coupon applies to (the commodityInfos of the coupon beans).
 */
public class CommodityInfosBean implements Serializable {
    private String uuid;
    private String commodityName;

    public String getUuid() {
        return uuid;
    }

    public String getCommodityName() {
        return commodityName;
    }
}
