/*
 * Wallet request packet: write() serialises a RequestMyWallet protobuf with the common header and
 * the liveId that callers set beforehand.
 */
package com.zentezo.livebase.network.clientpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

/**
 * 我的钱包pb
 */
public class ITRequestMyWallet extends ITClientPacket {

    public long liveId;

    public ITRequestMyWallet() {
        super();
    }

    @Override
    public byte[] write() {
        LiZhiLiveUser.RequestMyWallet.Builder builder = LiZhiLiveUser.RequestMyWallet.newBuilder();
        builder.setHead(getPbHead());
        builder.setLiveId(liveId);
        return builder.build().toByteArray();
    }
}
