/*
 * Copies a compressed payload and its compression type out of the protobuf message, then
 * decompresses it in place when the type is gzip. Callers go through from, then getUnGzipData,
 * before parsing the bytes.
 */
package com.zentezo.livebase.msgcenter.models.bean;

import android.support.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ZipUtils;

public class LiveCompressWrapper {

    public int compressType;
    public ByteString rawData;

    /**
     * A null wrapper gives null. Unset protobuf fields leave compressType at 0 and rawData null.
     */
    public static LiveCompressWrapper from(LiZhiLiveBase.liveCompressWrapper wrapper) {
        if(null != wrapper) {
            LiveCompressWrapper obj = new LiveCompressWrapper();
            if (wrapper.hasCompressType()) {
                obj.compressType = wrapper.getCompressType();
            }
            if (wrapper.hasRawData()) {
                obj.rawData = wrapper.getRawData();
            }
            return obj;
        }
        return null;
    }

    @Nullable
    public static LiveCompressWrapper getUnGzipData(LiveCompressWrapper wrapper) {
        if(null != wrapper) {
            if(wrapper.compressType == 1) { // 1: gzip
                try {
                    byte[] unGzipData = null;
                    if(null != wrapper.rawData) {
                        unGzipData = ZipUtils.unGZip(wrapper.rawData.toByteArray());
                    }
                    if(null != unGzipData) {
                        wrapper.rawData = ByteString.copyFrom(unGzipData);
                    }
                    wrapper.compressType = 0; // 0: 未压缩
                } catch (Exception e) {
                    Ln.d("LiveMessages LIVE_MSG_TYPE_COMMENT " + e.toString());
                    return null;
                }
            }
            return wrapper;
        }
        return null;
    }

}
