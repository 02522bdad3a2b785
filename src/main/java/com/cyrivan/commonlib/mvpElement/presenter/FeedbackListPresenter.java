/*
 * Pages through the feedback list by filling in the two hooks of PagingPlusPresenter. createCall
 * builds the request for a given page, and getList pulls the FeedbackBean rows out of a response.
 * No other state is kept in this class.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FeedbackBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FeedbackListBean;
import com.cyrivan.commonlib.mvpElement.leader.FeedbackListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class FeedbackListPresenter extends PagingPlusPresenter<FeedbackListLeader, FeedbackListBean, FeedbackBean> {

    public FeedbackListPresenter(WorkerManager manager, FeedbackListLeader leader) {
        super(manager, leader);
    }

    @Override
    public Call<BaseDataBean<FeedbackListBean>> createCall(int pageNo, int pageSize) {
        // Page number and size are sent as query parameters, so page 2 of size 10 becomes pageNo=2
        // and pageSize=10.
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("pageNo", pageNo);
        queryMap.put("pageSize", pageSize);
        return NetApiProvide.netapi().getFeedbackList(queryMap);

    }

    @Override
    public List<FeedbackBean> getList(BaseDataBean<FeedbackListBean> dataBean) {
        return dataBean.data.rows;
    }
}
