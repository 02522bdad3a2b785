/*
 * Serializes a protobuf request with the common header and one external id string, copied in by
 * UserDoingThingsScene before dispatch.
 */
package com.zentezo.live.sdk.homepage.net.api.request;

import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

/**
 * 根据第三方Id查询用户正在干啥
 *
 */
public final class UserDoingThingsRequest extends ITClientPacket {

    public String exId;

    @Override public final byte[] write() {
        LiZhiLiveFlow.RequestUserDoingThings.Builder builder = LiZhiLiveFlow.RequestUserDoingThings.newBuilder();
        builder.setHead(getPbHead());
        // There is no null check here, and generated protobuf setters throw NullPointerException
        // on null, so exId must be set before write runs.
        builder.setExId(exId);
        return builder.build().toByteArray();
    }
}
