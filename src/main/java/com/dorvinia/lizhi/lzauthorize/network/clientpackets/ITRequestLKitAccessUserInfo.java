/*
 * Serializes a request for the profile of one account. write builds a protobuf
 * RequestLKitAccessUserInfo from the shared packet head and lizhiId, logs the head's ids at debug
 * level and returns the encoded bytes.
 */
package com.dorvinia.lizhi.lzauthorize.network.clientpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITRequestLKitAccessUserInfo extends ITClientPacket {

    /**
     * Account id to look up. It is a primitive, so if it is never assigned it is sent as 0.
     */
    public long lizhiId;

    @Override
    public byte[] write() {
        LKitPassport.RequestLKitAccessUserInfo.Builder builder = LKitPassport.RequestLKitAccessUserInfo.newBuilder();
        builder.setHead(getPbHead());
        builder.setLizhiId(lizhiId);
        if (null == getPbHead()) {
            Ln.e("LzLive_LZAuthorize ITRequestLKitAccessUserInfo getPbHead is null");
        } else {
            Ln.d("LzLive_LZAuthorize ITRequestLKitAccessUserInfo req subAppid： ",
                    getPbHead().getSubAppID()
                            + " AppId: "
                            + getPbHead().getAppID()
                            + " clientVersion : "
                            + getPbHead().getClientVersion()
                            + " uid : "+
                            getPbHead().getUid());
        }
        LKitPassport.RequestLKitAccessUserInfo requestLImUserInfo = builder.build();
        return requestLImUserInfo.toByteArray();
    }
}
