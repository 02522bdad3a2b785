/*
 * price is a boxed Double that can be null, while the two amount counters default to 0.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class PriceBean {

    public Double price;
    public int remainingAmount;
    public int totalAmount;
}
