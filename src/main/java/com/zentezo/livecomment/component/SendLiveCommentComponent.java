/*
 * Declares the contracts for sending a live comment. The presenter and model take the same request
 * fields: live id, text, type, share platform, an optional photo upload and mentioned users. The
 * model returns an RxJava Observable of the protobuf send response.
 */
package com.zentezo.livecomment.component;

import com.zentezo.livebase.common.models.bean.StructUploadWrap;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.models.bean.LiveCommentAtUser;
import com.zentezo.livecomment.models.bean.PhotoReqUpload;
import com.zentezo.yoga.component.controller.AbstractComponent;
import com.cylavik.livecomment.LiZhiLivecomment;

import io.reactivex.Observable;

import java.util.List;

public interface SendLiveCommentComponent {

    interface IView extends AbstractComponent.IView {
        /**
         * Receives a comment together with an originCommentId and an upload wrapper for the image.
         */
        void onUpdate(LiveComment comment, long originCommentId, StructUploadWrap image);
    }

    interface IPresenter extends AbstractComponent.IPresenter {
        void sendLiveComment(long liveId, String content, int type, int sharePlatform, PhotoReqUpload image,
                List<LiveCommentAtUser> atUsers);
    }

    interface IModel extends AbstractComponent.IModel {
        Observable<LiZhiLivecomment.ResponseSendLiveComment> sendLiveComment(long liveId, String content, int type, int sharePlatform,
                                                                             PhotoReqUpload image,
                                                                             List<LiveCommentAtUser> atUsers);
    }
}
