/*
 * Sends an H5 sign, url, udid and extra data in one request and reports the outcome. Dispatch
 * copies the four constructor values into the request packet and passes it to the inherited
 * dispatch with this scene as handler. onResponse forwards only the error details to mEnd, so
 * callers learn the outcome from errType, errCode and errMsg.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestH5SignVerify;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespH5SignVerify;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITH5SignVerifyScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespH5SignVerify reqResp = new ITReqRespH5SignVerify();

    /**
     * h5请求签名返回的参数
     */
    private String mSign , mUrl , mUdid , mExtraData;

    public ITH5SignVerifyScene(String sign, String url, String udid, String extraData) {
        this.mSign = sign;
        this.mUrl = url;
        this.mUdid = udid;
        this.mExtraData = extraData;
    }

    /***
     * 放入队列
     */
    @Override
    public int dispatch() {
        ITRequestH5SignVerify request = (ITRequestH5SignVerify) reqResp.getRequest();
        request.pUrl = this.mUrl;
        request.pSign = this.mSign;
        request.pUdid= this.mUdid;
        request.pExtraData = this.mExtraData;
        return dispatch(reqResp, this);
    }

    /**
     * The type argument and the reqResp argument are ignored, and the scene itself is passed on to
     * mEnd.
     */
    @Override
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    /**
     * Returns the url given at construction, since this scene has no typed response getter.
     */
    public String getUrl(){
        return mUrl;
    }
}
