/*
 * Pages through the replies under one parent comment: the paging base calls createCall for each
 * page, and getList pulls the rows out. setParentId must be called before the first page, since
 * createCall reads it on each request.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SubCommentBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SubCommentListBean;
import com.cyrivan.commonlib.mvpElement.leader.SubCommentLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SubcommentPresenter extends PagingPlusPresenter<SubCommentLeader, SubCommentListBean, SubCommentBean> {

  private String parentId;

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public SubcommentPresenter(WorkerManager workManager, SubCommentLeader leader) {
    super(workManager, leader);
  }

  /**
   * parentId is passed as its own argument, apart from the map; e.g. page 3 of size 10 sends
   * pageNo=3 and pageSize=10 in the map.
   */
  @Override public Call<BaseDataBean<SubCommentListBean>> createCall(int pageno, int pageSize) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("pageNo", pageno);
    params.put("pageSize", pageSize);
    return NetApiProvide.netapi().getSubComment(parentId, params);
  }

  @Override public List<SubCommentBean> getList(BaseDataBean<SubCommentListBean> data) {
    return data.data.rows;
  }
}
