/*
 * Describes one commodity in detail: its names, pictures, prices and bean amounts as strings,
 * sales volume and collect state, plus three lists. These are a picture for each spec value, the
 * specs with their value names, and the stock units, each with a stock count, price and bean
 * amount. The class does not match chosen values to a stock unit; each unit carries its values
 * both as one name string and as proJson.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * Answer of CommodityInfo/findByUuid.
 */
public class ProductDetailBean {
    private String uuid;
    private String commodityName;
    private String picUrl;
    private String commodityRosi;
    private String commodityDetails;
    private String linePrice;
    private String showPrice;
    private String showBean;
    private int salesVolume;
    private String sourceGoods;
    /**
     * A primitive boolean, so an absent value reads false.
     */
    private boolean collect;
    /**
     * Each entry links one value name, not a whole spec, to a single picture.
     */
    private List<CommodityPictrueListBean> commodityPictrueList;
    private List<CommoditySpecProListBean> commoditySpecProList;
    private List<StockListBean> stockList;

    public String getUuid() {
        return uuid;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCommodityRosi() {
        return commodityRosi;
    }

    public String getCommodityDetails() {
        return commodityDetails;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getShowBean() {
        return showBean;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public String getSourceGoods() {
        return sourceGoods;
    }

    public boolean isCollect() {
        return collect;
    }

    public List<CommodityPictrueListBean> getCommodityPictrueList() {
        return commodityPictrueList;
    }

    public List<CommoditySpecProListBean> getCommoditySpecProList() {
        return commoditySpecProList;
    }

    public List<StockListBean> getStockList() {
        return stockList;
    }

    /** The picture of one spec value. */
    public static class CommodityPictrueListBean {
        private String commodityProValueName;
        private String picture;

        public String getCommodityProValueName() {
            return commodityProValueName;
        }

        public String getPicture() {
            return picture;
        }
    }

    /** One spec (e.g. colour) with its values. */
    public static class CommoditySpecProListBean {
        private String proName;
        /**
         * The value names of proName, in list order; null if absent.
         */
        private List<String> valueNameList;

        public String getProName() {
            return proName;
        }

        public List<String> getValueNameList() {
            return valueNameList;
        }
    }

    /** One stock unit (sku). */
    public static class StockListBean {
        private String uuid;
        private String commodityId;
        /**
         * Packs all values of the unit into one string, and no separator is defined here.
         */
        private String commodityProValueNames;
        private String proJson;
        /**
         * An int, so a missing count reads 0, the same as zero stock.
         */
        private int stockNum;
        /**
         * price and bean are strings like showPrice and showBean, so a unit's price must be parsed
         * before any arithmetic.
         */
        private String price;
        private String bean;

        public String getUuid() {
            return uuid;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public String getProJson() {
            return proJson;
        }

        public String getCommodityProValueNames() {
            return commodityProValueNames;
        }

        public int getStockNum() {
            return stockNum;
        }

        public String getPrice() {
            return price;
        }

        public String getBean() {
            return bean;
        }
    }
}
