/*
 * Source-only int codes for the two direct send operations: normal gifts and parcel gifts.
 */
package com.zentezo.liveprop.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SendPropTypeOp {
    //普通礼物 直接送
    int PROPTYPE_NORMAL = 8274;
    //包裹礼物直接送
    int PROPTYPE_PACKAGE = 8275;
}
