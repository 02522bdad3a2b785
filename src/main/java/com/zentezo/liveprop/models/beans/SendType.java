/*
 * Source-only codes telling whether a send came from a long press or from repeated taps.
 */
package com.zentezo.liveprop.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SendType {
    //长按上送
    int DOUBLE_HIT = 1;
    //连点上送
    int FAKE_DOUBLE_HIT = 2;
}
