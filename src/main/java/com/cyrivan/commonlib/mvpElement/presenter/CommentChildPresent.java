/*
 * Pages through the child comments under one parent by implementing PagingPlusPresenter's
 * createCall and getList. parentId and uniqueIdentifies are plain fields set through setters and
 * read each time createCall builds a page request. They must be set before the first page is
 * requested, and changing them affects only later pages.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CommentChildPresent extends PagingPlusPresenter<CommentListLeader, CommentListBean, CommentRowBean> {

    private String parentId;

    /**
     * Not passed through the map; it is the separate first argument to getChildComment.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public CommentChildPresent(WorkerManager workerManager, CommentListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<CommentListBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // currentUserId is read from UserSp for every page, not cached.
        map.put("currentUserId", UserSp.getUserId());
        // Zero, the field default, leaves uniqueIdentifies out of the query. For example, pageNo 2
        // and pageSize 10 with it unset send only pageNo, pageSize and currentUserId.
        if(uniqueIdentifies!=0){
            map.put("uniqueIdentifies",uniqueIdentifies);
        }
        Call<BaseDataBean<CommentListBean>> childComment = NetApiProvide.netapi().getChildComment( parentId, map);
        return childComment;
    }

    @Override
    public List<CommentRowBean> getList(BaseDataBean<CommentListBean> responseData) {
        return responseData.data.rows;
    }

    /**
     * Stays 0 until setUniqueIdentifies is called.
     */
    private int uniqueIdentifies;

    public void setUniqueIdentifies(int uniqueIdentifies) {
        this.uniqueIdentifies = uniqueIdentifies;
    }
}
