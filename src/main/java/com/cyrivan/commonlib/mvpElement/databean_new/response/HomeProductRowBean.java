package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

/**
 * Serializable, and every field is a String or int, so a whole instance can be serialized. Prices
 * stay as text.
 */
public class HomeProductRowBean implements Serializable {


    /**
     * uuid : string
     * commodityName : string
     * picUrl : string
     * salesVolume : 0
     * falseSalesVolume : 0
     * showPrice : string
     * linePrice : string
     * showBean : string
     */

    public String uuid;
    public String commodityName;
    public String picUrl;
    public int salesVolume;
    public int falseSalesVolume;
    public String showPrice;
    public String linePrice;
    public String showBean;

}
