/*
 * Runs one users-widget network call. The constructor fixes the id list, dispatch copies it into
 * the request packet and sends it with this scene as the response handler, and onResponse hands
 * the outcome to mEnd. After that, getResponse exposes the parsed protobuf.
 */
package com.zentezo.liveprop.avatarwidget.network.scene;

import com.zentezo.liveprop.avatarwidget.network.clientpackets.ITRequestUsersWidget;
import com.zentezo.liveprop.avatarwidget.network.reqresp.ITReqRespUsersWidget;
import com.zentezo.liveprop.avatarwidget.network.serverpackets.ITResponseUsersWidget;
import com.cylavik.liveactivity.LiZhiLiveActivity.ResponseUsersWidget;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.Collections;
import java.util.List;

public class ITUsersWidgetScene extends ITNetSceneBase implements ResponseHandle {
    private List<Long> userIds;
    public ITReqRespUsersWidget reqResp = new ITReqRespUsersWidget();

    public ITUsersWidgetScene(List<Long> userIds) {
        this.userIds = userIds;
    }
    public ITUsersWidgetScene(long userId) {
        this.userIds = Collections.singletonList(userId);
    }

    @Override
    public int dispatch() {
        ((ITRequestUsersWidget) reqResp.getRequest()).userIds = userIds;
        // The ids are copied into the request packet just before sending, and this scene is passed
        // as the handler that receives onResponse.
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp resp) {
        if (errCode == 0 && resp != null) {
            ResponseUsersWidget result = ((ITResponseUsersWidget) resp.getResponse()).pbResp;
            if (result != null && result.hasRcode()) {
                int localRCode = result.getRcode();
            }
        }
        // mEnd.end runs for every outcome, error or not, so the caller learns of failures as well
        // as success.
        mEnd.end(errType, errCode, errMsg, this);
    }

    /**
     * Returns null if the response packet could not be parsed or nothing was read yet.
     */
    public ResponseUsersWidget getResponse() {
        return reqResp.getResponse().pbResp;
    }

}
