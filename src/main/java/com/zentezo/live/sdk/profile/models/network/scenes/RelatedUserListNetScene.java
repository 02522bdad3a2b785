/*
 * Runs one related-user-list call. The constructor stores the query values. dispatch copies them
 * into the reqResp request packet and passes reqResp to the base dispatch, with this scene as the
 * response handler. onResponse forwards the error type, code and message to mEnd along with the
 * scene, and RelationShipModel then reads the decoded reply from reqResp.
 */
package com.zentezo.live.sdk.profile.models.network.scenes;

import com.zentezo.live.sdk.profile.models.network.clientpackets.RelatedUserListRequest;
import com.zentezo.live.sdk.profile.models.network.reqresps.RelatedUserListScene;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public final class RelatedUserListNetScene extends ITNetSceneBase implements ResponseHandle {
    /**
     * Public so the model's callback can read the response from the finished scene.
     */
    public RelatedUserListScene reqResp = new RelatedUserListScene();
    private int relation;
    private String performanceId;
    private int freshType;
    private long userId;

    public RelatedUserListNetScene(long userId, int relation, String performanceId, int freshType) {
        this.relation = relation;
        this.performanceId = performanceId;
        this.freshType = freshType;
        this.userId = userId;
    }

    @Override
    public final int dispatch() {
        // The values are copied at dispatch time, so the request always carries what the
        // constructor was given.
        RelatedUserListRequest relatedUserListReq = (RelatedUserListRequest) this.reqResp.getRequest();
        relatedUserListReq.relation = this.relation;
        relatedUserListReq.performanceId = this.performanceId;
        relatedUserListReq.freshType = this.freshType;
        relatedUserListReq.userId = this.userId;
        return dispatch(this.reqResp, this);
    }

    @Override
    public final void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        // netId and reqResp are not used here; readers get the reply through this scene's own
        // reqResp field.
        this.mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public final int getOp() {
        return this.reqResp.getOP();
    }
}
