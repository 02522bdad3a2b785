/*
 * Loads pages of supporter ranking rows for one activity, and also hands the current user's own
 * support entry to the leader. createCall packs page number, page size, activityId and the stored
 * user id into a map. getList takes the rows from the nested page-info object. success first lets
 * the paging base handle the page, then reads the same response again and passes
 * currentSupportGoldParticipateModel to getUserSupportGold.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreRankingPartnerBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MoreRankPartnerLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MoreRankPartnerPresent extends PagingPlusPresenter<MoreRankPartnerLeader, MoreRankingPartnerBean,PartnerRowsBean> {

    /**
     * Should be set through setActivityId before the first page loads; otherwise null is put into
     * the request map.
     */
    private String activityId;
    public MoreRankPartnerPresent(WorkerManager workerManager, MoreRankPartnerLeader leader) {
        super(workerManager, leader);
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public Call<BaseDataBean<MoreRankingPartnerBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        // Read on every page request rather than cached, so the next page uses whatever user id is
        // stored at that moment.
        String userId = UserSp.getUserId();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("activityId", activityId);
        map.put("userId", userId);
        return NetApiProvide.netapi().getOrderUserSupportGold(map);
    }

    @Override
    protected void success(MoreRankPartnerLeader leader, BaseDataBean bean, NetEvent event) {
        // Calling super first keeps the paging base's list handling; the extra callback then
        // follows for every successful page, not just the first.
        super.success(leader, bean, event);
        // mNetModel is inherited and its data is not typed as MoreRankingPartnerBean here, hence
        // the cast.
        MoreRankingPartnerBean data = (MoreRankingPartnerBean) mNetModel.getResponseData().data;
        leader.getUserSupportGold(data.currentSupportGoldParticipateModel);
    }

    @Override
    public List<PartnerRowsBean> getList(BaseDataBean<MoreRankingPartnerBean> responseDataBean) {
        return responseDataBean.data.supportGoldParticipateModelPageInfo.rows;
    }
}
