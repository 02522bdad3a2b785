/*
 * Loads one fixed page of welfare items marked hot and passes the parsed list to a
 * RecommendLeader. getRecommendList builds the query and starts a request on the NetModel made in
 * the constructor. On success, the overridden success hook reads the body back from that same
 * model. On a server error code or a request failure, the base handling runs first and then the
 * leader's recommendError is called.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareListBean;
import com.cyrivan.commonlib.mvpElement.leader.RecommendLeader;

import java.util.HashMap;

import retrofit2.Call;

public class CampaignsRecommendPresenter extends NetPresenter<RecommendLeader> {
    private NetModel<WelfareListBean> starDeedsBeanNetModel;

    public CampaignsRecommendPresenter(WorkerManager workerManager, RecommendLeader recommendLeader) {
        super(workerManager, recommendLeader);
        starDeedsBeanNetModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(RecommendLeader recommendLeader, BaseDataBean baseDataBean, NetEvent netEvent) {
        // Reads the body from the model, not from the baseDataBean argument; the cast matches the
        // model's WelfareListBean type parameter.
        recommendLeader.recommendSuccess((WelfareListBean) starDeedsBeanNetModel.getResponseData().data);
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        // Guards against mLeader() returning null, so recommendError is only called when a leader
        // is present; onRequestError below follows the same pattern.
        if (mLeader() == null) {
            return;
        }
        mLeader().recommendError();
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) {
            return;
        }
        mLeader().recommendError();
    }


    public void getRecommendList() {
        HashMap<String, Object> map = new HashMap<>();
        // Always page 1 with 10 items and isHot set to true, so repeated calls fetch the same
        // first page rather than paging forward.
        map.put("pageNo", 1);
        map.put("pageSize", 10);
        map.put("isHot", true);
        Call<BaseDataBean<WelfareListBean>> recommendList = NetApiProvide.netapi().getWelfareList(map);
        starDeedsBeanNetModel.newEvent().call(recommendList).execute();
    }
}
