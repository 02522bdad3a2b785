/*
 * Animation kinds that LivePropEffect.getPropType returns; IMAGE is the fallback.
 */
package com.zentezo.liveprop.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PropAnimType {
    int IMAGE = 1;
    int H5 = 2;
    int SVGA = 3;
}
