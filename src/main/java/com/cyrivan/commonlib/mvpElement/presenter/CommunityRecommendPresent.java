/*
 * Pages through recommended community posts, filtered by a star id and a time value. The paging
 * base gets each page's request from createCall and that page's rows from getList. Both filters
 * are read from fields when each call is built, so the setters must run before the next page
 * loads.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityContent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.CommunityRecommendLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class CommunityRecommendPresent extends PagingPlusPresenter<CommunityRecommendLeader, CommunityContent, CommunityRowsBean> {

    private String starId;

    private String time;

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setNewTime(String time) {
        this.time = time;
    }

    public CommunityRecommendPresent(WorkerManager manager, CommunityRecommendLeader listableView) {
        super(manager, listableView);
    }

    @Override
    public Call<BaseDataBean<CommunityContent>> createCall(int page, int pageSize) {
        return NetApiProvide.netapi().getCommunityRecommend(starId,time,page,pageSize);
    }

    @Override
    public List<CommunityRowsBean> getList(BaseDataBean<CommunityContent> response) {
        // Returns the rows list of the CommunityContent payload; this throws NullPointerException
        // if data is null.
        return response.data.rows;
    }
}
