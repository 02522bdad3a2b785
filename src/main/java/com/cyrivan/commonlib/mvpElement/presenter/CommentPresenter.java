/*
 * Pages through the comments returned by getMyComment by implementing the two PagingPlusPresenter
 * hooks. Each page request sends only pageNo and pageSize, with no user id or other filter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.MyCommentListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CommentPresenter extends PagingPlusPresenter<MyCommentListLeader, CommentListBean, CommentRowBean> {

    public CommentPresenter(WorkerManager workerManager, MyCommentListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<CommentListBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The map holds just the two paging keys passed in by the base, for example pageNo 1 and
        // pageSize 20.
        return NetApiProvide.netapi().getMyComment( map);
    }

    @Override
    public List<CommentRowBean> getList(BaseDataBean<CommentListBean> responseData) {
        // Returns the rows list of the page body as it arrived.
        return responseData.data.rows;
    }
}
