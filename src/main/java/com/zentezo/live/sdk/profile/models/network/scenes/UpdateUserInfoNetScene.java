/*
 * Runs one update-user-info call. The constructor keeps the change set. dispatch puts it on the
 * reqResp request packet and sends reqResp through the base dispatch with this scene as handler.
 * onResponse reports the outcome to mEnd with this scene, whose reqResp ProfileEditorModel reads.
 */
package com.zentezo.live.sdk.profile.models.network.scenes;

import com.zentezo.live.sdk.profile.models.network.clientpackets.UpdateUserInfoRequest;
import com.zentezo.live.sdk.profile.models.network.reqresps.UpdateUserInfoScene;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public final class UpdateUserInfoNetScene extends ITNetSceneBase implements ResponseHandle {
    /**
     * Public so ProfileEditorModel can read the reply after completion.
     */
    public UpdateUserInfoScene reqResp = new UpdateUserInfoScene();
    private LiZhiLiveUser.StructChangeUserInfo userInfo;

    public UpdateUserInfoNetScene(LiZhiLiveUser.StructChangeUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public final int dispatch() {
        ((UpdateUserInfoRequest) this.reqResp.getRequest()).userInfo = this.userInfo;
        return dispatch(this.reqResp, this);
    }

    @Override
    public final void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        // The reqResp argument is ignored; the reply stays reachable through this scene's field.
        this.mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public final int getOp() {
        return this.reqResp.getOP();
    }
}
