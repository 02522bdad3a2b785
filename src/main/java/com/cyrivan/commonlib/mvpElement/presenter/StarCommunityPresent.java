/*
 * Supplies the request and the row extraction for a paged list of one star's community posts on
 * PagingPlusPresenter. starId should be set before pages load, because createCall reads it on
 * every page request. getList returns the rows of each parsed CommunityContent.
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

public class StarCommunityPresent  extends PagingPlusPresenter<CommunityRecommendLeader, CommunityContent, CommunityRowsBean> {
    private String starId;
    public StarCommunityPresent(WorkerManager workerManager, CommunityRecommendLeader leader) {
        super(workerManager, leader);
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    @Override
    public Call<BaseDataBean<CommunityContent>> createCall(int pageNo, int pageSize) {

        // starId goes out as stored, so a null id is sent if setStarId has not run.
        return NetApiProvide.netapi().getStarCommunity(starId, pageNo, pageSize);
    }

    @Override
    public List<CommunityRowsBean> getList(BaseDataBean<CommunityContent> moduleBean) {
        return moduleBean.data.rows;
    }
}
