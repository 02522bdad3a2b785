/*
 * Pages through the current user's collected items. createCall asks for the given page and size
 * together with the user id held in UserSp, and getList returns the response's rows to the paging
 * base class.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CollectBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CollectListBean;
import com.cyrivan.commonlib.mvpElement.leader.CollectListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.List;

import retrofit2.Call;

public class MyCollectPresenter extends PagingPlusPresenter<CollectListLeader, CollectListBean, CollectBean> {

    public MyCollectPresenter(WorkerManager workerManager, CollectListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<CollectListBean>> createCall(int pageNo, int pageSize) {
        // The user id is read on every call, not kept in a field, so each page is requested for
        // whoever is stored at that time.
        return NetApiProvide.netapi().getCollectList(pageNo, pageSize, UserSp.getUserId());
    }

    @Override
    public List<CollectBean> getList(BaseDataBean<CollectListBean> response) {
        // Expects the response to carry a non-null data body.
        return response.data.rows;
    }
}
