/*
 * Pairs the send prop request and response packets for ITReqRespBase and also exposes the decoded
 * protobuf reply through IBaseLiveResponse; unlike the other exchanges, its op code is a mutable
 * field.
 */
package com.zentezo.liveprop.models.network.reqresps;

import android.support.annotation.Nullable;

import com.zentezo.livebase.common.models.bean.IBaseLiveResponse;
import com.zentezo.liveprop.models.network.LivePropOp;
import com.zentezo.liveprop.models.network.clientpackets.ITRequestLiveSendProp;
import com.zentezo.liveprop.models.network.serverpackets.ITResponseLiveSendProp;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveSendProp extends ITReqRespBase implements IBaseLiveResponse<LiZhiLiveProp.ResponseLiveSendProp> {

    private ITRequestLiveSendProp req = new ITRequestLiveSendProp();
    private ITResponseLiveSendProp resp = new ITResponseLiveSendProp();

    /**
     * Starts as REQUEST_LIVE_SEND_NORMAL_PROP; setOp replaces it and getOP returns whatever was
     * last set, so a setOp call affects only op codes read after it.
     */
    int   op = LivePropOp.REQUEST_LIVE_SEND_NORMAL_PROP;

    //具体的opCode
    @Override
    public int getOP() {
        return op;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLiveSendProp getResponse() {
        return (ITResponseLiveSendProp) super.getResponse();
    }

    @Nullable
    @Override
    public LiZhiLiveProp.ResponseLiveSendProp getResponseData() {
        // Returns the response packet's pbResp field as is, which is null while that field is
        // unfilled, hence @Nullable.
        return resp.pbResp;
    }

    //具体的服务器地址
    @Override
    public String getUri() {
        return null;
    }

    //RESP类型
    @Override
    public int reqRespFlag() {
        // Flag is 0, as in parcel products; the other three exchanges use 1.
        return 0;
    }

    public void setOp(int op){
        this.op = op;
    }

}
