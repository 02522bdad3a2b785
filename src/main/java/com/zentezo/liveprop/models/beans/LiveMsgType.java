/*
 * Source-retained int constants for message types; only the prop-animation type is defined.
 */
package com.zentezo.liveprop.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveMsgType {
    /**
     * 礼物动画
     */
    int LIVE_MSG_TYPE_PROPACTION = 10;
}
