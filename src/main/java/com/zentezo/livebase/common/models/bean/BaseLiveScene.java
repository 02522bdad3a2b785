/*
 * Wraps one request/response object and sends it over the network as a scene. The constructor asks
 * the subclass for that object through getReqRespImpl and then reads and caches the outgoing
 * request packet from it. dispatch hands the object, with this scene as the response handler, to
 * the inherited dispatch. onResponse passes the result back to the inherited mEnd callback.
 * getReqRespImpl runs inside this constructor, before any subclass field initializers, so
 * implementations must not rely on the subclass's own instance fields.
 */
package com.zentezo.livebase.common.models.bean;

import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public abstract class BaseLiveScene<T extends ITReqRespBase & IBaseLiveResponse> extends ITNetSceneBase implements ResponseHandle {
    private T mReqResp;
    private ITClientPacket mRequest;

    @Override
    public T getReqResp() {
        return mReqResp;
    }

    public void setReqRespBase(T reqRespBase) {
        this.mReqResp = reqRespBase;
    }

    @Override
    public void onResponse(int i, int i1, int i2, String s, ITReqResp itReqResp) {
        mEnd.end(i1, i2, s, this);
    }

    protected abstract T getReqRespImpl();

    public BaseLiveScene() {
        setReqRespBase(getReqRespImpl());
        mRequest = getRequest();
    }

    @Override
    public int dispatch() {
        return dispatch(mReqResp, this);
    }

    public int getOp() {
        return mReqResp.getOP();
    }

    /**
     * The cast is unchecked, so R is whatever the caller assigns the result to. A wrong choice
     * fails only when the value is used. The result can be null, which is how SimpleSceneCallback
     * decides the scene failed.
     */
    public <R> R getResponseData() {
        return (R) mReqResp.getResponseData();
    }

    /**
     * The first call reads the packet from mReqResp and stores it. Later calls return the same
     * instance. The cast is unchecked, so the requested type must match the real packet class.
     */
    public <Request extends ITClientPacket> Request getRequest() {
        if (mRequest != null) {// 缓存已取得的 request
            return (Request) mRequest;
        }
        mRequest = mReqResp.getRequest();
        return (Request) mRequest;
    }

}
