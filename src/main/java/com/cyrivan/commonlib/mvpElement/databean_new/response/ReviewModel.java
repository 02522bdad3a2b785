/*
 * Gathers the inputs of one review in public fields. content starts as "" and both lists start
 * empty, so appending needs no null check. title, pic and both ids start null.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.ArrayList;
import java.util.List;

public class ReviewModel {
    public String title;
    public String pic;
    public String content = "";
    public String activityId;
    public String commodityOrderId;
    public List<String> photoList = new ArrayList<>();
    public List<OrderDetailBean.OrderCommodityModelBean.CommoditySpecBean> sizeList = new ArrayList<>();
}
