/*
 * Sends a live comment through the scene layer and turns the server reply into an Observable. The
 * returned stream emits the response and completes when its rcode is 0, and fails with
 * SceneFailError otherwise. No schedulers are set here, so the subscriber chooses the threads.
 */
package com.zentezo.livecomment.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.livecomment.component.SendLiveCommentComponent;
import com.zentezo.livecomment.models.bean.LiveCommentAtUser;
import com.zentezo.livecomment.models.bean.PhotoReqUpload;
import com.zentezo.livecomment.models.network.scenes.ITSendLiveCommentScene;
import com.cylavik.livecomment.LiZhiLivecomment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class SendLiveCommentModel extends BaseModel implements SendLiveCommentComponent.IModel {

    /**
     * The arguments go unchanged into the scene constructor.
     */
    @Override
    public Observable<LiZhiLivecomment.ResponseSendLiveComment> sendLiveComment(long liveId, String content, int type,
                                                                                int sharePlatform, PhotoReqUpload imageRequest, List<LiveCommentAtUser> atUsers) {
        return LiveUtils.sendScene(
                new ITSendLiveCommentScene(liveId, content, type, sharePlatform, imageRequest, atUsers),
                new SimpleSceneCallback<ITSendLiveCommentScene, LiZhiLivecomment.ResponseSendLiveComment>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLivecomment.ResponseSendLiveComment> emitter, ITSendLiveCommentScene scene) {
                        LiZhiLivecomment.ResponseSendLiveComment response = scene.getResponse();
                        // Any prompt in the reply is handed to PromptUtil before the rcode check,
                        // so it is parsed for failed sends as well.
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().parsePrompt(response.getPrompt());
                        }
                        // A reply without an rcode counts as a failure, the same as a non-zero
                        // code.
                        if (response.hasRcode() && response.getRcode() == 0) {
                            emitter.onNext(response);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new SceneFailError("ITSendLiveCommentScene rcode is not 0"));
                        }
                    }
                });
    }

    /**
     * Only delegates to the BaseModel cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
