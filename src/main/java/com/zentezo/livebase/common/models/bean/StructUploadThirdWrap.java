package com.zentezo.livebase.common.models.bean;

import com.cylavik.lkit.protocol.LKitUploadWrap;

/**
 * Client-side copy of upload credentials: a key, a platform marker and a token.
 */
public class StructUploadThirdWrap {
    public String key;
    public long platform;//标记上传平台
    public String token;

    /**
     * Returns null for a null message. Missing key and token stay null and a missing platform
     * stays 0, and platform is copied as a raw long.
     */
    public static StructUploadThirdWrap from(LKitUploadWrap.StructUploadThirdWrap structUploadThirdWrap) {
        if (structUploadThirdWrap != null) {
            StructUploadThirdWrap wrap = new StructUploadThirdWrap();
            if (structUploadThirdWrap.hasKey()) {
                wrap.key = structUploadThirdWrap.getKey();
            }
            if (structUploadThirdWrap.hasPlatform()) {
                wrap.platform = structUploadThirdWrap.getPlatform();
            }
            if (structUploadThirdWrap.hasToken()) {
                wrap.token = structUploadThirdWrap.getToken();
            }
            return wrap;
        }
        return null;
    }
}
