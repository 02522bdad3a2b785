/*
 * Pages through MoreBean rows filtered by an integer type, built on PagingPlusPresenter.
 * createCall builds the request for whatever page number and size the paging base asks for, and
 * getList pulls the rows out of the response's data.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreListBean;
import com.cyrivan.commonlib.mvpElement.leader.MoreListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class MoreListPresenter extends PagingPlusPresenter<MoreListLeader, MoreListBean, MoreBean> {
    /**
     * Sent with every page request and read at request time; if setType is never called, 0 is
     * sent.
     */
    private int type;

    public MoreListPresenter(WorkerManager workerManager, MoreListLeader leader) {
        super(workerManager, leader);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Call<BaseDataBean<MoreListBean>> createCall(int pageNo, int pageSize) {
        return NetApiProvide.netapi().getMoreList(pageNo, pageSize, type);
    }

    @Override
    public List<MoreBean> getList(BaseDataBean<MoreListBean> response) {
        // Expects data to be non-null in a successful response.
        return response.data.rows;
    }
}
