/*
 * Fetches a limited number of top comments for an item on behalf of the current user and tells the
 * leader whether any came back. getHotComment sends the id, the user id from UserSp and the size
 * through the NetModel. success splits the outcome into a filled list or an empty state. Code
 * errors and request errors both end in the same failure callback after the base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.HotCommentLeader;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.List;

import retrofit2.Call;

/**
 * app 报名详情获取热评
 *
 */

public class HotCommentPresenter extends NetPresenter<HotCommentLeader> {
    private NetModel<List<CommentRowBean>> mHotCommentModel;

    public HotCommentPresenter(WorkerManager manager, HotCommentLeader leader) {
        super(manager, leader);
        mHotCommentModel = new NetModel<>(manager, this);
    }


    @Override
    protected void success(HotCommentLeader leader, BaseDataBean dataBean, NetEvent event) {
        BaseDataBean<List<CommentRowBean>> responseData = mHotCommentModel.getResponseData();
        // A null response, null data or a zero-length list all count as empty; for example, data =
        // [] calls emptyCampaignsHotComment instead of the update callback.
        if (responseData != null && responseData.data != null && responseData.data.size() != 0) {
            leader.updateCampaignsHotComment(responseData.data);
        } else {
            leader.emptyCampaignsHotComment();
        }

    }

    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        super.onCodeError(dataBean, event);
        // The failure callback is skipped when mLeader returns null.
        HotCommentLeader leader = mLeader();
        if (leader == null) return;
        leader.getHotCommentFail();
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        HotCommentLeader leader = mLeader();
        if (leader == null) return;
        leader.getHotCommentFail();
    }


    public void getHotComment(String id, int size) {
        Call<BaseDataBean<List<CommentRowBean>>> call = NetApiProvide.netapi().getHotComment(id, UserSp.getUserId(), size);
        mHotCommentModel.newEvent().call(call).execute();
    }
}
