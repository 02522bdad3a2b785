/*
 * Builds each page request and extracts the rows for a paged list of support activities tied to
 * one user. The paging base class calls createCall with the page number and size, then getList on
 * the reply. setUserId must run before the first page is requested for the user filter to apply.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class OnlineSupportPresent extends PagingPlusPresenter<SupportListLeader,SupportGoldBean, SupportGoldRowsBean> {

    /**
     * While null, createCall leaves the userId key out, so the query is sent without a user
     * filter.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public OnlineSupportPresent(WorkerManager workerManager, SupportListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<SupportGoldBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        if (userId != null) {
            map.put("userId", userId);
        }
        Call<BaseDataBean<SupportGoldBean>> call = NetApiProvide.netapi().queryMySupportActivity(map);
        return call;
    }

    @Override
    public List<SupportGoldRowsBean> getList(BaseDataBean<SupportGoldBean> dataBean) {
        return dataBean.data.rows;
    }
}
