/*
 * Supplies the request and the row extraction for a paged user search by name on
 * PagingPlusPresenter. setKeywords stores the search text, and createCall reads it on each page
 * request together with the stored user id. getList pulls the member rows out of each response.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.SearchUserLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.List;

import retrofit2.Call;

public class SearchUserPresent extends PagingPlusPresenter<SearchUserLeader, MemberListBean, MemberRowsBean> {

    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public SearchUserPresent(WorkerManager workerManager, SearchUserLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<MemberListBean>> createCall(int pageNo, int pageSize) {
        // keywords is sent as it stands, including null if setKeywords was never called.
        return NetApiProvide.netapi().getUserByName(keywords, pageNo, pageSize, UserSp.getUserId());
    }

    @Override
    public List<MemberRowsBean> getList(BaseDataBean<MemberListBean> moduleBean) {
        return moduleBean.data.rows;
    }
}
