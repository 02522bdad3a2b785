/*
 * Sends a list of LiveStringRequest items in one request and exposes the typed reply. Dispatch
 * places the list in the request packet and passes it to the inherited dispatch with this scene as
 * handler. onResponse forwards the error details to mEnd, and getResponse then reads pbResp.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.bean.LiveStringRequest;
import com.zentezo.livebase.common.models.network.clientpackets.ITRequestLiveString;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespLiveString;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.List;

public class ITLiveStringScene extends ITNetSceneBase implements ResponseHandle {
    public ITReqRespLiveString reqResp = new ITReqRespLiveString();
    public List<LiveStringRequest> request;

    public ITLiveStringScene(List<LiveStringRequest> request) {
        this.request = request;
    }

    /***
     * 放入队列
     */
    @Override
    public int dispatch() {
        ITRequestLiveString liveString=(ITRequestLiveString) reqResp.getRequest();
        // The list reference is shared, not copied, so changing the list after dispatch also
        // changes the list held by the request packet.
        liveString.request=request;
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

    public LiZhiLivereSource.ResponseLiveString getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
