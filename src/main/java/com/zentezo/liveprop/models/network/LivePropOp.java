/*
 * Op code constants for the live prop exchanges; each request-response class below returns one of
 * these from getOP.
 */
package com.zentezo.liveprop.models.network;

public class LivePropOp {

    public static final int REQUEST_LIVE_ZIP_PACKAGE = 8241;
    public static final int REQUEST_LIVE_PROP_GROUPS = 8272;
    public static final int REQUEST_LIVE_PROP_COUNT_LIST = 8273;
    public static final int REQUEST_LIVE_SEND_NORMAL_PROP = 8274;
    public static final int REQUEST_LIVE_PARCEL_PRODUCTS = 8282;
}
