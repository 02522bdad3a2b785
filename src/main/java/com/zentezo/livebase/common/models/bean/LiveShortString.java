/*
 * Client-side copy of a short string message: its original content, an optional nested request and
 * an aspect value.
 */
package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveresource.LiZhiLivereSource;

public class LiveShortString {

    public String originContent;
    public LiveStringRequest request;
    public double aspect;

    /**
     * Returns null only for a null message. Each field is copied only when the message reports it
     * as present, so absent fields stay at their defaults: null for the content, null for the
     * request and 0.0 for the aspect.
     */
    public static LiveShortString from(LiZhiLivereSource.liveShortString liveShortString) {
        if (liveShortString != null) {
            LiveShortString shortString = new LiveShortString();
            if (liveShortString.hasOriginContent())
                shortString.originContent = liveShortString.getOriginContent();
            if (liveShortString.hasRequest())
                shortString.request = LiveStringRequest.from(liveShortString.getRequest());
            if (liveShortString.hasAspect())
                shortString.aspect = liveShortString.getAspect();
            return shortString;
        }
        return null;
    }
}
