package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * Measured item height of a product grid cell.
 */
public class HeightBean {
    public int height;
}
