/*
 * Source-only int codes for the gift kinds: normal, parcel and bundled.
 */
package com.zentezo.liveprop.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PropType {

    //普通礼物
    int NORMAL = 1;
    //包裹礼物
    int AWARD = 2;
    //捆绑礼物
    int PACKAGE = 3;
}
