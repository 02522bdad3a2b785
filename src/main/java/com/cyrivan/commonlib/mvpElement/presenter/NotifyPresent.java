/*
 * Loads notifications page by page: the paging base asks createCall for each page's request, and
 * once a response arrives, getList pulls that page's rows out of it for the NotifyLeader.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.NotifyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class NotifyPresent extends PagingPlusPresenter<NotifyLeader, NotifyBean, NotifyRowsBean> {
    public NotifyPresent(WorkerManager workerManager, NotifyLeader leader) {
        super(workerManager, leader);
    }

    /**
     * Builds the request for one page; nextPage and pageSize come from the paging base and go to
     * queryNotify unchanged.
     */
    @Override
    public Call<BaseDataBean<NotifyBean>> createCall(int nextPage, int pageSize) {
        return NetApiProvide.netapi().queryNotify(nextPage, pageSize);
    }

    /**
     * Assumes response.data is non-null, and returns the same rows list object.
     */
    @Override
    public List<NotifyRowsBean> getList(BaseDataBean<NotifyBean> response) {
        return response.data.rows;
    }
}
