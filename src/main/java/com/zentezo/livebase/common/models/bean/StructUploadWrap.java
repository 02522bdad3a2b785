/*
 * Client-side copy of an upload descriptor: id, type, timeout and optional credentials.
 */
package com.zentezo.livebase.common.models.bean;

import com.cylavik.lkit.protocol.LKitUploadWrap;

public class StructUploadWrap {

    public long id;
    public int type;
    public int timeout;
    public StructUploadThirdWrap thirdUploadWrap;

    /**
     * Returns null for a null message. Scalar fields missing from the message stay 0.
     */
    public static StructUploadWrap from(LKitUploadWrap.StructUploadWrap structUploadWrap) {
        if (structUploadWrap != null) {
            StructUploadWrap wrap = new StructUploadWrap();
            if (structUploadWrap.hasId()) {
                wrap.id = structUploadWrap.getId();
            }

            if (structUploadWrap.hasType()) {
                wrap.type = structUploadWrap.getType();
            }

            if (structUploadWrap.hasTimeout()) {
                wrap.timeout = structUploadWrap.getTimeout();
            }

            // The nested credentials are converted only when present. Otherwise thirdUploadWrap
            // stays null and callers must check it before using a key or token.
            if (structUploadWrap.hasThirdWrap()) {
                wrap.thirdUploadWrap = StructUploadThirdWrap.from(structUploadWrap.getThirdWrap());
            }
            return wrap;
        }
        return null;
    }
}
