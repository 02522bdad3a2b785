/*
 * Pages through a vote list for the VoteLeader. The PagingPlusPresenter base drives the paging,
 * while this class builds each page request from three filters and pulls the rows out of each
 * response.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.VoteBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.VoteListBean;
import com.cyrivan.commonlib.mvpElement.leader.VoteLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class VotePresenter extends PagingPlusPresenter<VoteLeader, VoteListBean, VoteBean> {
    /**
     * Sort key, which stays vote_num_total until setOrderFlag replaces it. search and godShowId
     * start null and are sent as null until set.
     */
    private String orderFlag = "vote_num_total";
    private String search;
    private String godShowId;


    public VotePresenter(WorkerManager manager, VoteLeader leader) {
        super(manager, leader);
    }

    /**
     * The setters only store values, which take effect the next time createCall builds a page
     * request.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setGodShowId(String godShowId) {
        this.godShowId = godShowId;
    }

    @Override
    public Call<BaseDataBean<VoteListBean>> createCall(int page, int pageSize) {
        return NetApiProvide.netapi().getVoteList(page, pageSize, orderFlag, godShowId, search);
    }

    @Override
    public List<VoteBean> getList(BaseDataBean<VoteListBean> baseDataBean) {
        // Returns the rows list of the response data as is.
        return baseDataBean.data.rows;
    }
}
