/*
 * Source-retained annotation grouping the int client-type constants, audience 0 and anchor 1.
 */
package com.zentezo.livebase.models.beans;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClientType {
    int TYPE_AUDIENCE = 0;
    int TYPE_ANCHOR = 1;
}
