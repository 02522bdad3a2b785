package com.dorvinia.cylavik.network.scene.clientpackets;

import com.dorvinia.cylavik.network.PBHelper;
import com.dorvinia.cylavik.protocol.LZModelsPtlbuf;

/**
 * A request packet: write builds the protobuf body, with the common head from getPbHead.
 */
public abstract class ITClientPacket {
    public abstract byte[] write();

    public LZModelsPtlbuf.head getPbHead() {
        return PBHelper.getPbHead();
    }
}
