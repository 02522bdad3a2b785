/*
 * Sends a language, a phone number and a code in one request and exposes the typed reply. Dispatch
 * copies the three constructor values into the request packet and passes it to the inherited
 * dispatch with this scene as handler. onResponse passes the error details to mEnd, after which
 * getResponse reads pbResp from the response packet.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestBindPhone;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespLKitBindPhone;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLKitBindPhoneScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespLKitBindPhone reqResp = new ITReqRespLKitBindPhone();

    private String lang , phone , code;

    public ITLKitBindPhoneScene(String lang, String phone, String code) {
        this.lang = lang;
        this.phone = phone;
        this.code = code;
    }

    /***
     * 放入队列
     */
    @Override
    public int dispatch() {
        ITRequestBindPhone request = (ITRequestBindPhone) reqResp.getRequest();
        request.lang = this.lang;
        request.phone = this.phone;
        request.code = this.code;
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

    /**
     * Reads pbResp from the response of the exchange that this scene dispatched.
     */
    public LKitPassport.ResponseLKitBindPhone getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
