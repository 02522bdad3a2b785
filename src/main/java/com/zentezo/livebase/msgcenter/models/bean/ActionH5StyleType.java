/*
 * Bit flags for Action.styleFlag that can be combined, for example 0x01 | 0x04 = 5.
 */
package com.zentezo.livebase.msgcenter.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionH5StyleType {

    public static final int NoCloseButton = 0x01;
    public static final int TouchOutSideToClose = 0x02;
    public static final int WebViewTransParent = 0x04;
    
}
