/*
 * Fetches the top supporters for one activity and passes the MoreRankingPartnerBean to a
 * RankingPartnerLeader. getSupportPartner builds the query map and runs it through netModel, and
 * success reads the result back from that model. Failures get only the NetPresenter base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreRankingPartnerBean;
import com.cyrivan.commonlib.mvpElement.leader.RankingPartnerLeader;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;

import retrofit2.Call;

public class RankingPartnerPresent extends NetPresenter<RankingPartnerLeader> {

    private NetModel<MoreRankingPartnerBean> netModel;

    public RankingPartnerPresent(WorkerManager workerManager, RankingPartnerLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(RankingPartnerLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.getRankingPartnerSuccess(netModel.getResponseData().data);
    }

    public void getSupportPartner(@NonNull String activityId) {
        HashMap<String, Object> map = new HashMap<>();
        // Fixed to the first page of three entries, so only a short list is requested. The user id
        // is read from UserSp at call time, so it reflects whatever was stored last.
        map.put("pageNo", 1);
        map.put("pageSize", 3);
        map.put("activityId", activityId);
        map.put("userId", UserSp.getUserId());
        Call<BaseDataBean<MoreRankingPartnerBean>> call = NetApiProvide.netapi().getOrderUserSupportGold(map);
        netModel.newEvent().call(call).execute();
    }
}
