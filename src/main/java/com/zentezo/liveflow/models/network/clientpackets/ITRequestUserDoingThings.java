/*
 * Encodes the user-doing-things request as protobuf bytes: the shared header plus an optional
 * exId.
 */
package com.zentezo.liveflow.models.network.clientpackets;

import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

public class ITRequestUserDoingThings extends ITClientPacket {

    public String exId;

    @Override
    public byte[] write() {
        LiZhiLiveFlow.RequestUserDoingThings.Builder builder = LiZhiLiveFlow.RequestUserDoingThings.newBuilder();
        builder.setHead(getPbHead());
        // The check uses the platform-tools TextUtils rather than Android's; a null or empty exId
        // leaves the field unset, so only the header is sent.
        if(!TextUtils.isEmpty(exId)){
            builder.setExId(exId);
        }
        return builder.build().toByteArray();
    }
}
