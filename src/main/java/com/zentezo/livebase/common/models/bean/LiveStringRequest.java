/*
 * Client-side copy of a string request: an op code, a request id and the request text.
 */
package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveresource.LiZhiLivereSource;

public class LiveStringRequest {
    public long op;
    public long stringRequestId;
    public String requestString;

    /**
     * Returns null for a null message. The message's request id is stored in stringRequestId, and
     * fields missing from the message stay 0 or null.
     */
    public static LiveStringRequest from(LiZhiLivereSource.liveStringRequest liveStringRequest) {
        if (liveStringRequest != null) {
            LiveStringRequest request = new LiveStringRequest();
            if (liveStringRequest.hasOp())
                request.op = liveStringRequest.getOp();
            if (liveStringRequest.hasRequestId())
                request.stringRequestId = liveStringRequest.getRequestId();
            if (liveStringRequest.hasRequestString())
                request.requestString = liveStringRequest.getRequestString();
            return request;
        }
        return null;
    }
}
