/*
 * Request body holding only a price, as a double.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.request;

public class MoneyModel {
    /**
     * price : 3
     */

    public double price;
}
