/*
 * Runs one user-related-info call. dispatch copies the constructor's userId into the reqResp
 * request packet and sends it through the base dispatch with this scene as handler. onResponse
 * reports the error type, code and message to mEnd with this scene, whose reqResp UserProfileModel
 * reads.
 */
package com.zentezo.live.sdk.profile.models.network.scenes;

import com.zentezo.live.sdk.profile.models.network.clientpackets.UserRelatedInfoRequest;
import com.zentezo.live.sdk.profile.models.network.reqresps.UserRelatedInfoScene;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public final class UserRelatedInfoNetScene extends ITNetSceneBase implements ResponseHandle {
    /**
     * Public so UserProfileModel's callback can read the response.
     */
    public UserRelatedInfoScene reqResp = new UserRelatedInfoScene();
    private long userId;

    public UserRelatedInfoNetScene(long userId) {
        this.userId = userId;
    }

    @Override
    public final int dispatch() {
        ((UserRelatedInfoRequest) this.reqResp.getRequest()).userId = this.userId;
        return dispatch(this.reqResp, this);
    }

    @Override
    public final void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        // netId and reqResp are not used; the reply is read from this scene's own field.
        this.mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public final int getOp() {
        return this.reqResp.getOP();
    }
}
