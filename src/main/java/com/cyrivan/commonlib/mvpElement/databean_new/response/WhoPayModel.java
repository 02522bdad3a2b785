/*
 * Holds a single price value, stored as a double, with no unit or currency field.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class WhoPayModel {
    public double price;
}
