package com.dorvinia.cylavik.network.basecore;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Told when a scene has ended (errType/errCode 0/0 on success).
 */
public interface ITNetSceneEnd<T extends GeneratedMessageLite> {
    void end(int errType, int errCode, String errMsg, ITNetSceneBase<T> scene);
}
