/*
 * Pairs the wallet request and response packets for the base network layer. The base class gets
 * them through getRequestImpl and getResponseImpl and sends them under operation code 8232, and
 * getResponseData exposes the decoded protobuf.
 */
package com.zentezo.livebase.network.reqresps;

import android.support.annotation.Nullable;

import com.zentezo.livebase.common.models.bean.IBaseLiveResponse;
import com.zentezo.livebase.network.clientpackets.ITRequestMyWallet;
import com.zentezo.livebase.network.serverpackets.ITResponseMyWallet;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespMyWallet extends ITReqRespBase implements IBaseLiveResponse<LiZhiLiveUser.ResponseMyWallet> {

    private ITResponseMyWallet resp;
    private ITRequestMyWallet req;

    public ITReqRespMyWallet() {
        req = new ITRequestMyWallet() ;
        resp = new ITResponseMyWallet() ;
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
    public ITResponseMyWallet getResponse() {
        return (ITResponseMyWallet) super.getResponse();
    }

    @Nullable
    @Override
    public LiZhiLiveUser.ResponseMyWallet getResponseData() {
        // This reads the response packet's pbResp field directly; it is marked nullable, so
        // callers must handle null.
        return resp.pbResp;
    }

    @Override
    public int getOP() {
        return 8232;
    }

    @Override
    public String getUri() {
        // Returns null for the URI, so getOP is the only routing value given here.
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }
}
