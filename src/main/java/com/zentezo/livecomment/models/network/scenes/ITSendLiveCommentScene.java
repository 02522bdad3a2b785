/*
 * Sends a live comment. The constructor holds the comment's fields, dispatch copies them into the
 * request packet just before sending, and onResponse only forwards the error details to the end
 * callback. Callers read the server's reply through getResponse after that callback.
 */
package com.zentezo.livecomment.models.network.scenes;

import com.zentezo.livecomment.models.bean.LiveCommentAtUser;
import com.zentezo.livecomment.models.bean.PhotoReqUpload;
import com.zentezo.livecomment.models.network.clientpackets.ITRequestSendLiveComment;
import com.zentezo.livecomment.models.network.reqresps.ITReqRespSendLiveComment;
import com.cylavik.livecomment.LiZhiLivecomment;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.List;

public class ITSendLiveCommentScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespSendLiveComment reqResp = new ITReqRespSendLiveComment();

    /**
     * Public fields are read only at dispatch time, so the values they hold when dispatch runs are
     * the ones sent.
     */
    public long liveId;
    public String content;
    public int type;
    public int sharePlatform;
    public PhotoReqUpload imageRequest;
    public List<LiveCommentAtUser> atUsers;

    public ITSendLiveCommentScene(long liveId, String content, int type, int sharePlatform, PhotoReqUpload imageRequest,
                                  List<LiveCommentAtUser> atUsers) {
        this.liveId = liveId;
        this.content = content;
        this.type = type;
        this.sharePlatform = sharePlatform;
        this.imageRequest = imageRequest;
        this.atUsers = atUsers;
    }

    @Override
    public int dispatch() {
        // The request is the packet owned by reqResp, so every dispatch overwrites all of its
        // fields.
        ITRequestSendLiveComment request = (ITRequestSendLiveComment) reqResp.getRequest();
        request.imageRequest = imageRequest;
        request.liveId = liveId;
        request.type = type;
        request.sharePlatform = sharePlatform;
        request.atUsers = atUsers;
        request.content = content;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp resp) {
        // The parsed reply is not inspected here; success handling is left to whoever reads
        // getResponse.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    /**
     * Null until a reply has been parsed successfully.
     */
    public LiZhiLivecomment.ResponseSendLiveComment getResponse() {
        return reqResp.getResponse().pbResp;
    }

}
