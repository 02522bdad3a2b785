/*
 * Pages through the comments returned by getCommentsList by implementing PagingPlusPresenter's
 * createCall and getList. Each request carries only pageNo and pageSize, and the rows of each
 * response body go back to the paging base.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentsListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CommentsListPresenter extends PagingPlusPresenter<CommentsListLeader, CommentListBean, CommentRowBean> {

    public CommentsListPresenter(WorkerManager workerManager, CommentsListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<CommentListBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // Only the two paging keys are sent; there is no user id or filter, unlike
        // CommentListPresenter.
        return NetApiProvide.netapi().getCommentsList( map);
    }

    @Override
    public List<CommentRowBean> getList(BaseDataBean<CommentListBean> responseData) {
        // Returns the rows list of the page body as it arrived.
        return responseData.data.rows;
    }
}
