package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * 购物车数量实体对象
 */
public class CartCountBean{

    /**
     * count : 0
     */
    public int count;

}
