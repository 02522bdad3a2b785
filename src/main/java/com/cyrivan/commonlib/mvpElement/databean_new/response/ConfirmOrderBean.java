/*
 * Holds a list of OrderProduct entries, each carrying a single pic string.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class ConfirmOrderBean {

    public List<OrderProduct> orderProductList;

   public static class OrderProduct{

        public String pic;

    }
}
