/*
 * Holds one value and one type string, shaped like the sample shown below.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class ChooseSizeBean {

    /**
     * value : 7
     * type : boxSize
     */

    public String value;
    public String type;
}
