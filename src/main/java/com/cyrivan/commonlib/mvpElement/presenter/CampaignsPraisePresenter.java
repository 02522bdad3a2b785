/*
 * Toggles the like on comments while allowing at most one pending request per comment.
 * changePraise refuses a comment already in mSet; otherwise it sends the inverted like status and
 * adds the comment to the set. The comment rides along as the event's flagObj, so success can copy
 * the server's like status and count onto that same object and drop it from the set. The error
 * paths also drop it and tell the leader. changePraise is synchronized, so its check and add on
 * mSet happen as one step.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PraiseBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPraiseLeader;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashSet;

import retrofit2.Call;

public class CampaignsPraisePresenter extends NetPresenter<CampaignsPraiseLeader> {

    private NetModel<PraiseBean> mCampaignsPraiseModel;

    /**
     * Holds the comments with a request pending; membership depends on CommentRowBean's equals and
     * hashCode, and each entry is removed in success or onError.
     */
    private HashSet<CommentRowBean> mSet = new HashSet<>();

    public CampaignsPraisePresenter(WorkerManager workerManager, CampaignsPraiseLeader viewLeader) {
        super(workerManager, viewLeader);
        mCampaignsPraiseModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(CampaignsPraiseLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        CommentRowBean bean = null;
        // flagObj is the comment that was passed to changePraise; anything else leaves bean null,
        // and the leader then receives null.
        if (netEvent.flagObj instanceof CommentRowBean) {
            bean = (CommentRowBean) netEvent.flagObj;
        }
        if (bean != null) {
            PraiseBean data = mCampaignsPraiseModel.getResponseData().data;
            // The server values overwrite the local ones in place, so any list holding this object
            // sees the new state and count.
            bean.likeStatus = data.likeStatus;
            bean.praiseCount = data.likeNum;
            mSet.remove(bean);
        }
        leader.savePraiseSucceed(bean);
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable t) {
        super.onRequestError(netEvent, t);

        onError(netEvent);

    }

    /**
     * Both failure paths share this method: the comment leaves mSet so a retry is allowed, and its
     * local like fields stay unchanged.
     */
    private void onError(NetEvent netEvent) {
        CommentRowBean bean = null;
        if (netEvent.flagObj instanceof CommentRowBean) {
            bean = (CommentRowBean) netEvent.flagObj;
        }
        mSet.remove(netEvent.flagObj);
        // The null check is needed because mLeader() may return null here, whereas success
        // receives the leader as an argument.
        if (mLeader() != null) {
            mLeader().savePraiseError(bean);
        }
    }

    @Override
    public void onCodeError(BaseDataBean responseData, NetEvent netEvent) {
        super.onCodeError(responseData, netEvent);
        onError(netEvent);
    }

    /**
     * Returns false without sending anything when the comment already has a request pending; for
     * example, two taps before the reply arrives give true, then false.
     */
    public synchronized boolean changePraise(CommentRowBean data) {
        if (mSet.contains(data)) {
            return false;
        }
        //当前状态，提交时取反
        boolean status = data.likeStatus;
        Call<BaseDataBean<PraiseBean>> call = NetApiProvide.netapi().savePraise(data.uuid, !status, UserSp.getUserId());
        // The comment is added before execute and inside the lock, so the callbacks' remove comes
        // after this add even if the reply were delivered during execute.
        mSet.add(data);
        mCampaignsPraiseModel.newEvent().call(call).flagObj(data).execute();
        return true;
    }
}
