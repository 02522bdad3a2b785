package com.galrafen.you.plan.community.notice;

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

public class SocialCommentsListPresenter extends PagingPlusPresenter<CommentsListLeader, CommentListBean, CommentRowBean> {

    public SocialCommentsListPresenter(WorkerManager workerManager, CommentsListLeader commentsListLeader) {
        super(workerManager, commentsListLeader);
    }

    @Override
    public Call<BaseDataBean<CommentListBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return NetApiProvide.netapi().getSocialCommentsList(map);
    }

    @Override
    public List<CommentRowBean> getList(BaseDataBean<CommentListBean> result) {
        return result.data.rows;
    }
}
