package com.dorvinia.cylavik.network.scene.serverpackets;

import com.google.protobuf.GeneratedMessageLite;

/**
 * An answer packet: read parses the protobuf body and returns the server's rcode (-1 when it
 * can't be parsed).
 */
public abstract class ITServerPacket<T extends GeneratedMessageLite> {
    public abstract int read(byte[] data);
}
