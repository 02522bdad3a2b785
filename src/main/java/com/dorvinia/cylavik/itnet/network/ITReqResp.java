package com.dorvinia.cylavik.itnet.network;

import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 * One request/response pair: the packet to send, the packet to read the answer into, and the
 * command it goes under.
 */
public interface ITReqResp {
    ITClientPacket getRequest();

    ITServerPacket getResponse();

    int getOP();

    String getUri();

    /** 0 when the request needs an authenticated session. */
    int reqRespFlag();

    long getSceneId();

    int getSeq();

    void setSeq(int seq);

    int getRetryCount();

    void setRetryCount(int retryCount);
}
