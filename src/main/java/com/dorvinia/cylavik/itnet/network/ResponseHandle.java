package com.dorvinia.cylavik.itnet.network;

/**
 * Told when a request has ended: errType/errCode 0/0 on success.
 */
public interface ResponseHandle {
    void onResponse(int event, int errType, int errCode, String msg, ITReqResp reqResp);
}
