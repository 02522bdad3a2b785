/*
 * Pages through the article list. For each page, createCall sends only pageNo and pageSize, with
 * no user or filter, and getList unwraps the rows from the CommunityContent reply. The class keeps
 * no fields, so the rest of the paging is left to PagingPlusPresenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityContent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.ArticleListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * @description:文章
 */
public class ArticlePresenter extends PagingPlusPresenter<ArticleListLeader, CommunityContent, CommunityRowsBean> {


    public ArticlePresenter(WorkerManager workerManager, ArticleListLeader viewLeader) {
        super(workerManager, viewLeader);
    }

    @Override
    public Call<BaseDataBean<CommunityContent>> createCall(int page, int size) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageNo", page);
        maps.put("pageSize", size);
        // For example, page 1 with size 20 sends the map {pageNo=1, pageSize=20}.
        return NetApiProvide.netapi().getArticleList(maps);
    }

    @Override
    public List<CommunityRowsBean> getList(BaseDataBean<CommunityContent> responseData) {
        // Assumes data is present in the reply; rows is the list object held by it.
        return responseData.data.rows;
    }
}
