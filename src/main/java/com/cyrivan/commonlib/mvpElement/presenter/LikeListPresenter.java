/*
 * Pages through the current user's like list. createCall packs the page number and size into a
 * query map for getLikeList, and getList returns the rows of each response; both are overrides for
 * the paging base class. No other filter is sent, so every page comes from the same list.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LikeBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LikeListBean;
import com.cyrivan.commonlib.mvpElement.leader.LikeListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class LikeListPresenter extends PagingPlusPresenter<LikeListLeader, LikeListBean, LikeBean> {

    public LikeListPresenter(WorkerManager manager, LikeListLeader leader) {
        super(manager, leader);
    }

    @Override
    public Call<BaseDataBean<LikeListBean>> createCall(int pageNo, int pageSize) {
        // For page 2 with size 20 the map holds pageNo=2 and pageSize=20, and nothing else.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return NetApiProvide.netapi().getLikeList(map);
    }

    @Override
    public List<LikeBean> getList(BaseDataBean<LikeListBean> beanBaseDataBean) {
        return beanBaseDataBean.data.rows;
    }

}
