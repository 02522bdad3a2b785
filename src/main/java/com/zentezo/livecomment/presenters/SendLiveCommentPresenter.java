/*
 * Sends a live comment for the view. It first shows the comment locally, then has the model send
 * it on an IO thread and handles the reply on the main thread. A reply carrying a comment id
 * registers that id with the message manager and posts an analytics event. A reply without one
 * produces nothing further in this class.
 */
package com.zentezo.livecomment.presenters;

import com.zentezo.livebase.cobub.KeyValuePair;
import com.zentezo.livebase.cobub.LZPostCobubUtils;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livecomment.component.SendLiveCommentComponent;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.models.bean.LiveCommentAtUser;
import com.zentezo.livecomment.models.bean.PhotoReqUpload;
import com.zentezo.livecomment.models.model.SendLiveCommentModel;
import com.cylavik.livecomment.LiZhiLivecomment;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.SessionDBHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SendLiveCommentPresenter extends BasePresenter implements SendLiveCommentComponent.IPresenter{

    /**
     * Created in the constructor, so each presenter owns its own model.
     */
    private SendLiveCommentComponent.IModel mModel;
    private SendLiveCommentComponent.IView mView;

    public SendLiveCommentPresenter(SendLiveCommentComponent.IView view) {
        mView = view;
        mModel = new SendLiveCommentModel();
    }

    @Override
    public void sendLiveComment(long liveId, String content, int type, int sharePlatform,
                                PhotoReqUpload imageRequest, List<LiveCommentAtUser> atUsers) {

        Logz.tag("lzLiveMsg").d("sendLiveComment content=" + content);
        // The local echo happens before the network call, so the view shows the comment even if
        // sending later fails.
        setToLocalComment(liveId, type, content);
        // subscribeOn moves the send onto the IO scheduler, and observeOn brings onSuccess back to
        // the main thread, where the view-side work runs.
        mModel.sendLiveComment(liveId, content, type, sharePlatform, imageRequest, atUsers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver(SendLiveCommentPresenter.this) {

                    @Override
                    public final void onSuccess(Object data) {
                        LiZhiLivecomment.ResponseSendLiveComment responseSendLiveComment = (LiZhiLivecomment.ResponseSendLiveComment) data;

                        // Without a comment id the reply is ignored. With one, for example id 42
                        // for live 7, the id is registered and the event is posted with liveId=7
                        // and commentId=42.
                        if (responseSendLiveComment != null && responseSendLiveComment.hasCommentId()) {
                            LiveMsgManager.getDefault().addSendCommentIds(responseSendLiveComment.getCommentId());

                            List<KeyValuePair> keyValuePairList = new ArrayList<>();
                            keyValuePairList.add(new KeyValuePair("liveId", liveId));
                            keyValuePairList.add(new KeyValuePair("commentId", responseSendLiveComment.getCommentId()));
                            LZPostCobubUtils.postJsonEvent("EVENT_LIVE_LIVEHOME_COMMENT_SUCCESS_RESULT", keyValuePairList);

                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setToLocalComment(long liveId, int type, String content) {
        SessionDBHelper sessionDBHelper = LzSession.getSession();
        LiveComment liveComment = new LiveComment();
        liveComment.content = content;
        // The local copy has no server id yet, so commentId is 0, and the user comes from the
        // current session uid.
        liveComment.commentId = 0L;
        liveComment.type = type;
        liveComment.fromServer = true;
        liveComment.user = LiveUserCache.getInstance().getLiveUser(sessionDBHelper.getSessionUid());
        // When the view is null the local echo is dropped, but the send still goes ahead.
        if (mView != null) {
            mView.onUpdate(liveComment, liveId, null);
        }
    }
}
