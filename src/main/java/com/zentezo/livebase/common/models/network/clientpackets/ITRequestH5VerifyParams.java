/*
 * Client packet serializing an H5 verify-params request: the head plus url.
 */
package com.zentezo.livebase.common.models.network.clientpackets;

import android.text.TextUtils;

import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestH5VerifyParams extends ITClientPacket {
    public String url;

    public ITRequestH5VerifyParams() {
    }

    public byte[] write() {
        LiZhiLiveBase.RequestH5VerifyParams.Builder builder = LiZhiLiveBase.RequestH5VerifyParams.newBuilder();
        builder.setHead(this.getPbHead());
        // TextUtils.isEmpty is true for null and for zero length, so either case leaves url out of
        // the message.
        if (!TextUtils.isEmpty(this.url)) {
            builder.setUrl(this.url);
        }

        return builder.build().toByteArray();
    }
}
