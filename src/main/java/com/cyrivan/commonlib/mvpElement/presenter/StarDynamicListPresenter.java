/*
 * Builds the paged request for a star's dynamic feed: the paging base calls createCall with a page
 * number and size, and getList pulls the rows out of each response. The star filter comes from
 * setUuid, which must be called before a page is requested for the filter to apply.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DynamicBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDynamicListBean;
import com.cyrivan.commonlib.mvpElement.leader.StarDynamicListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * <p>关注的明星的动态列表
 */

public class StarDynamicListPresenter extends PagingPlusPresenter<StarDynamicListLeader, StarDynamicListBean, DynamicBean> {
  /**
   * Star id sent as starId; when null, the key is left out of the request.
   */
  private String uuid;

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public StarDynamicListPresenter(WorkerManager workManager, StarDynamicListLeader leader) {
    super(workManager, leader);
  }

  @Override
  public Call<BaseDataBean<StarDynamicListBean>> createCall(int pageno, int pageSize) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("pageNo", pageno);
    params.put("pageSize", pageSize);

    // e.g. createCall(2, 20) with uuid "a1" sends pageNo=2, pageSize=20, starId=a1; with uuid
    // null, only the two paging keys go out.
    if (uuid != null) {
      params.put("starId", uuid);
    }
    return NetApiProvide.netapi().getStarDynamicList(params);
  }

  @Override
  public List<DynamicBean> getList(BaseDataBean<StarDynamicListBean> data) {
    return data.data.rows;
  }


}
