/*
 * Client packet serializing an H5 sign-verify request from head, sign, url, udid and extra data.
 */
package com.zentezo.livebase.common.models.network.clientpackets;

import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestH5SignVerify extends ITClientPacket {
    public String pUdid;
    public String pSign;
    public String pUrl;
    public String pExtraData;

    public ITRequestH5SignVerify() {
    }

    public byte[] write() {
        LiZhiLiveBase.RequestH5SignVerify.Builder builder = LiZhiLiveBase.RequestH5SignVerify.newBuilder();
        builder.setHead(this.getPbHead());
        // None of the four strings is null-checked here, so all must be assigned before write;
        // protobuf builders reject null strings.
        builder.setSign(this.pSign);
        builder.setUrl(this.pUrl);
        builder.setUdid(this.pUdid);
        builder.setExtraData(this.pExtraData);
        return builder.build().toByteArray();
    }
}
