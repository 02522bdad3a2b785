/*
 * Pages through community search results for a keyword and an int type. createCall builds each
 * page's request from the current fields, and getList takes the rows from the
 * ContentSearchModelBean payload. A change to keyword or type affects only calls made after it.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentSearchModelBean;
import com.cyrivan.commonlib.mvpElement.leader.CommunitySearchMoreLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class CommunitySearchMorePresent extends PagingPlusPresenter<CommunitySearchMoreLeader, ContentSearchModelBean, CommunityRowsBean>  {

    /**
     * Stays 0 until setType is called.
     */
    private int type;

    private String keyword;

    public void setType(int type) {
        this.type = type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CommunitySearchMorePresent(WorkerManager manager, CommunitySearchMoreLeader listableView) {
        super(manager, listableView);
    }

    @Override
    public Call<BaseDataBean<ContentSearchModelBean>> createCall(int page, int pageSize) {
        // keyword and type are read at call time; values never set go out as null and 0.
        return NetApiProvide.netapi().getSearchCommunityMore(keyword,type,page,pageSize);
    }

    @Override
    public List<CommunityRowsBean> getList(BaseDataBean<ContentSearchModelBean> response) {
        // Throws NullPointerException if the response carries no data.
        return response.data.rows;
    }
}
