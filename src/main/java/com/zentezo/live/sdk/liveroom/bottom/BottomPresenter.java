/*
 * Connects the live room's shared view model to comment sending and the prop panel, and posts each
 * comment it sends back to the message bus. The constructor gets the LiveRoomViewModel scoped to
 * the hosting activity and observes three of its streams. Bind-phone requests run a login check
 * and user fetch, sent-comment beans go to SendLiveCommentPresenter, and keyboard requests open
 * the prop activity. Every handler reads liveId, which stays 0 until setLiveId is called. When the
 * comment presenter calls back through onUpdate, the comment is re-encoded as protobuf and posted
 * to LiveMsgManager as a comment-type LiveMessage.
 */
package com.zentezo.live.sdk.liveroom.bottom;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.zentezo.live.sdk.LzLiveSession;
import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.liveroom.LiveRoomViewModel;
import com.zentezo.livebase.common.models.bean.LiveShortString;
import com.zentezo.livebase.common.models.bean.StructUploadWrap;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.msgcenter.manager.LiveMsgManager;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessage;
import com.zentezo.livecomment.component.SendLiveCommentComponent;
import com.zentezo.livecomment.models.bean.LiveComment;
import com.zentezo.livecomment.models.bean.LiveMsgType;
import com.zentezo.livecomment.models.bean.SendLiveCommentBean;
import com.zentezo.livecomment.presenters.SendLiveCommentPresenter;
import com.zentezo.liveprop.views.activity.LivePropActivity;
import com.zentezo.liveroom.managers.LiveRoomManager;
import com.zentezo.yoga.component.controller.AbstractComponent;
import com.cylavik.livecomment.LiZhiLivecomment;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.lzlogan.Logz;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间底部条Presenter
 */
public final class BottomPresenter implements SendLiveCommentComponent.IView, AbstractComponent.IPresenter {
    private long liveId;
    private IBottomComponent.IView view;
    private LiveRoomViewModel roomViewModel;
    private SendLiveCommentPresenter commentPresenter;
    
    public BottomPresenter(IBottomComponent.IView view) {
        this.view = view;
        // Passing this as the comment presenter's view is what routes its results back into
        // onUpdate.
        commentPresenter = new SendLiveCommentPresenter(this);
        // The view's context must be an AppCompatActivity or this cast throws; the view model is
        // shared by anything else scoped to the same activity.
        roomViewModel = ViewModelProviders.of((AppCompatActivity) view.getContext()).get(LiveRoomViewModel.class);
        
        // Observers are tied to the activity's lifecycle, and the Boolean value emitted here is
        // ignored by checkLoginAndFetchUser.
        roomViewModel.getShowBindPhone().observe((AppCompatActivity) view.getContext(), this::checkLoginAndFetchUser);
        
        roomViewModel.getSentComment().observe((AppCompatActivity) view.getContext(), this::sendComment);
        
        // The emitted Boolean is ignored, so any value posted to this stream opens the prop panel.
        roomViewModel.getShowKeyboard().observe((AppCompatActivity) view.getContext(), v -> openPropPanel(view, v));
        
    }
    
    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }
    
    /**
     * A logged-out user gets the session flag set and a login prompt, and nothing is fetched; a
     * logged-in user's record for this live is requested with a null callback.
     */
    private void checkLoginAndFetchUser(Boolean v) {
        AppAccount appAccount = AppAccount.getInstance();
        if (!appAccount.isLogin()) {
            LzLiveSession.getInst().setEnterRoomNeedPostEvent(true);
            appAccount.pleaseLogin();
            return;
        }
        LiveUserCache.getInstance().getLiveUser(appAccount.getSessionUid(), liveId, null);
    }
    
    private void sendComment(SendLiveCommentBean bean) {
        // A null bean or empty content is dropped silently, so no request reaches the comment
        // presenter.
        if (bean == null || TextUtils.isEmpty(bean.content)) {
            return;
        }
        commentPresenter.sendLiveComment(liveId, bean.content, bean.type, bean.sharePlatform,
                bean.imageRequest, bean.atUsers);
    }
    
    private void openPropPanel(IBottomComponent.IView view, Boolean v) {
        long userId = LiveRoomManager.getInstance().getUserId();
        LivePropActivity.start(view.getContext(), liveId, userId, false);
    }
    
    @Override
    public void onUpdate(LiveComment liveComment, long liveId, StructUploadWrap uploadWrap) {
        if (liveComment == null) {
            return;
        }
        LiveMessage liveMessage = new LiveMessage();
        liveMessage.liveId = liveId;
        liveMessage.type = LiveMsgType.LIVE_MSG_TYPE_COMMENT;
        // The builder exists even when liveComment.user is null, so the check before setUser
        // always passes and such a comment carries a user with only default fields.
        LiZhiLiveUser.liveUser.Builder liveUser = LiZhiLiveUser.liveUser.newBuilder();
        if (liveComment.user != null) {
            List<LiZhiLivereSource.liveShortString> itemIds = new ArrayList();
            if (liveComment.user.iconIds != null) {
                // Each icon is copied with its aspect and origin content, keeping the list order.
                for (LiveShortString liveShortString : liveComment.user.iconIds) {
                    LiZhiLivereSource.liveShortString.Builder builder = LiZhiLivereSource.liveShortString.newBuilder();
                    builder.setAspect(liveShortString.aspect);
                    builder.setOriginContent(liveShortString.originContent);
                    builder.build();
                    itemIds.add(builder.build());
                }
            }
            liveUser.setGender(liveComment.user.gender);
            if (!TextUtils.isEmpty(liveComment.user.name)) {
                liveUser.setName(liveComment.user.name);
            }
            if (!TextUtils.isEmpty(liveComment.user.portrait)) {
                liveUser.setPortrait(liveComment.user.portrait);
            }
            liveUser.setUserId(liveComment.user.id);
            // Icons are added only when at least one was converted.
            if (itemIds.size() > 0) {
                liveUser.addAllIconIds(itemIds);
            }
            liveUser.setBubbleEffectId(liveComment.user.bubbleEffectId);
            liveUser.build();
        }
        LiZhiLivecomment.liveComment.Builder liveCommentBuilder =
                LiZhiLivecomment.liveComment.newBuilder();
        liveCommentBuilder.setCommentId(liveComment.commentId);
        if (!TextUtils.isEmpty(liveComment.content)) {
            liveCommentBuilder.setContent(liveComment.content);
        }
        // This locally built comment is marked fromServer.
        liveCommentBuilder.setFromServer(true);
        if (liveUser != null) {
            liveCommentBuilder.setUser(liveUser.build());
        }
        liveCommentBuilder.setType(liveComment.type);
        // rawData holds the serialized liveComment bytes, which receivers of comment-type messages
        // must parse with the same protobuf type.
        liveMessage.rawData = liveCommentBuilder.build().toByteString();
        Logz.tag("lzLiveMsg").d("onUpdate local type=" + liveMessage.type);
        LiveMsgManager.getDefault().post(liveMessage);
    }
    
}
