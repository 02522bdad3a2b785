/*
 * Source-only annotation grouping the int codes 0, 1 and 2 for the create, resume and pause
 * stages; it is not kept in compiled classes.
 */
package com.zentezo.livebase.common.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LifeCircleState {
    int ON_CREATE = 0;
    int ON_RESUME = 1;
    int ON_PAUSE = 2;
}
