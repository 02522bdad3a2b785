/*
 * Loads one fixed first page of hot comments for a given id and passes the CommentListBean to a
 * CommunityCommentLeader. Unlike the paging presenters, it sends one request per call and does not
 * track page numbers, so calling it again fetches the same page.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentListBean;
import com.cyrivan.commonlib.mvpElement.leader.CommunityCommentLeader;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;

import retrofit2.Call;

public class CommunityCommentPresent extends NetPresenter<CommunityCommentLeader> {
    private NetModel<CommentListBean> netModel;

    public CommunityCommentPresent(WorkerManager workerManager, CommunityCommentLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(CommunityCommentLeader leader, BaseDataBean result, NetEvent event) {
        // Reads the body from the model, not from the result argument; the cast matches the
        // model's type parameter.
        leader.getCommunityCommentSuccess((CommentListBean) netModel.getResponseData().data);
    }

    public void getCommunityComment(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        // The page size is fixed at 10, and pageNo is always 1.
        int pageSize = 10;
        map.put("pageSize", pageSize);
        map.put("currentUserId", UserSp.getUserId());
        // type is always 0; the id is passed to getHotComment separately, not in the map.
        map.put("type", 0);
        Call<BaseDataBean<CommentListBean>> call = NetApiProvide.netapi().getHotComment(id, map);
        netModel.newEvent().call(call).execute();
    }
}
