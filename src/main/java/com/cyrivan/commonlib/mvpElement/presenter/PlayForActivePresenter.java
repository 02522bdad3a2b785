/*
 * Pages through the tour list for PlayForActiveLeader. The paging base calls createCall for each
 * page and getList to pull each page's rows from the response. A page size set by the caller
 * overrides the one the base supplies.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PlayActiveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PlayActiveListBean;
import com.cyrivan.commonlib.mvpElement.leader.PlayForActiveLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

/**
 *   巡演列表
 */

public class PlayForActivePresenter extends PagingPlusPresenter<PlayForActiveLeader, PlayActiveListBean, PlayActiveBean> {
    /**
     * Page size set by the caller; 0, the default, means the size the paging base passes in is
     * used.
     */
    private int pageSize;

    public PlayForActivePresenter(WorkerManager workerManager, PlayForActiveLeader mLeader) {
        super(workerManager, mLeader);
    }

    /**
     * Replaces the base method instead of extending it; the stored value is read back only in
     * createCall.
     */
    @Override
    public void setPageSize(int size) {
        pageSize = size;
    }

    /**
     * Example: after setPageSize(20), createCall(3, 10) requests page 3 with size 20; without that
     * call the field stays 0, so size 10 is sent.
     */
    @Override
    public Call<BaseDataBean<PlayActiveListBean>> createCall(int nextPage, int pageSize) {
        return NetApiProvide.netapi().getPlayList(nextPage, this.pageSize != 0 ? this.pageSize : pageSize);
    }

    /**
     * Assumes response.data is non-null.
     */
    @Override
    public List<PlayActiveBean> getList(BaseDataBean<PlayActiveListBean> response) {
        return response.data.rows;
    }
}
