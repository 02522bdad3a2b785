/*
 * Sends a single url in one request and reports the outcome through mEnd. Dispatch copies the url
 * into the request packet and passes it to the inherited dispatch with this scene as handler, and
 * onResponse forwards only errType, errCode and errMsg.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestH5VerifyParams;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespH5VerifyParams;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITH5VerifyParamsScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespH5VerifyParams reqResp = new ITReqRespH5VerifyParams();

    /**
     * h5请求签名返回的参数
     */
    public String url;

    public ITH5VerifyParamsScene(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /***
     * 放入队列
     */
    @Override
    public int dispatch() {
        ITRequestH5VerifyParams request = (ITRequestH5VerifyParams) reqResp.getRequest();
        // The url is read from the public field at dispatch time, so a url changed after
        // construction is the one sent, and getUrl returns that same field.
        request.url = this.url;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
