/*
 * Serializable region entry: a display name and an int code.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

public class AddressTypeRowBean implements Serializable{
    /**
     * region : 北京
     * code : 110000
     */

    public String region;
    public int code;
}
