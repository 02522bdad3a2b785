/*
 * Lets a response wrapper expose its decoded payload of type R, which may be null when there is no
 * payload.
 */
package com.zentezo.livebase.common.models.bean;

import android.support.annotation.Nullable;

public interface IBaseLiveResponse<R> {
    @Nullable
    R getResponseData();
}
