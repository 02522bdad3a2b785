/*
 * Source-only annotation of upload platform bits.
 */
package com.zentezo.livebase.common.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UploadPlatformMark {
    /**
     * Each value is a distinct bit (1, 2, 4), so several can be OR-combined. For example, 1 | 4
     * gives 5.
     */
    int UPLOAD_BIT_LIZHI = 1;//荔枝
    int UPLOAD_BIT_QINIU = 1 << 1;//七牛
    int UPLOAD_BIT_QINIU_CALLBACK = 1 << 2;//七牛回调
}
