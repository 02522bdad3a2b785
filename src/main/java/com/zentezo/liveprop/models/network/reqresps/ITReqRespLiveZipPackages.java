/*
 * Pairs the zip packages request and response packets for ITReqRespBase, tags them with
 * REQUEST_LIVE_ZIP_PACKAGE, and exposes the decoded protobuf reply through IBaseLiveResponse, a
 * LiZhiLivereSource message rather than a LiZhiLiveProp one.
 */
package com.zentezo.liveprop.models.network.reqresps;

import android.support.annotation.Nullable;

import com.zentezo.livebase.common.models.bean.IBaseLiveResponse;
import com.zentezo.liveprop.models.network.LivePropOp;
import com.zentezo.liveprop.models.network.clientpackets.ITRequestLiveZipPackages;
import com.zentezo.liveprop.models.network.serverpackets.ITResponseLiveZipPackages;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveZipPackages extends ITReqRespBase implements IBaseLiveResponse<LiZhiLivereSource.ResponseLiveZipPackages> {

    /**
     * One request and one response are held per instance; getRequestImpl and getResponseImpl
     * return these same objects on every call.
     */
    private ITRequestLiveZipPackages req = new ITRequestLiveZipPackages();
    private ITResponseLiveZipPackages resp = new ITResponseLiveZipPackages();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLiveZipPackages getResponse() {
        return (ITResponseLiveZipPackages) super.getResponse();
    }

    @Nullable
    @Override
    public LiZhiLivereSource.ResponseLiveZipPackages getResponseData() {
        // May be null, as marked; this is the response packet's pbResp field returned directly.
        return resp.pbResp;
    }

    //具体的opCode
    @Override
    public int getOP() {
        return LivePropOp.REQUEST_LIVE_ZIP_PACKAGE;
    }

    //具体的服务器地址
    @Override
    public String getUri() {
        return null;
    }

    //RESP类型
    @Override
    public int reqRespFlag() {
        // Flag is 1, as for count list and groups.
        return 1;
    }




}
