/*
 * Client-side copy of a string message with an id, original content, an aspect and a validity
 * value, all copied as raw numbers.
 */
package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveresource.LiZhiLivereSource;

public class LiveString {

    public long stringId;
    public String originContent;
    public double aspect;
    public long validity;

    /**
     * Returns null for a null message. Otherwise each present field is copied and each absent one
     * keeps its Java default, for example 0 for stringId and null for originContent.
     */
    public static LiveString from(LiZhiLivereSource.liveString liveString) {
        if (liveString != null) {
            LiveString string = new LiveString();
            if (liveString.hasAspect())
                string.aspect = liveString.getAspect();
            if (liveString.hasStringId())
                string.stringId = liveString.getStringId();
            if (liveString.hasOriginContent())
                string.originContent = liveString.getOriginContent();
            if (liveString.hasValidity())
                string.validity = liveString.getValidity();
            return string;
        }
        return null;
    }
}
