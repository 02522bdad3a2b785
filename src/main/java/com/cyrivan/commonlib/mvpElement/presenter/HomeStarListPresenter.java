/*
 * Fetches the first three entries of a star ranking and delivers them to the leader.
 * getStarRankList wraps a getStarHit call in a new model event and executes it, and on success the
 * rows are read from the model's stored response. Both error callbacks let the base class handle
 * the failure first, then return early when the leader is already gone.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarRankingBean;
import com.cyrivan.commonlib.mvpElement.leader.HomeStarListLeader;

import java.util.HashMap;

import retrofit2.Call;

public class HomeStarListPresenter extends NetPresenter<HomeStarListLeader> {
    private NetModel<StarRankingBean>  mHomeListModel;
    private String mQueryOption = "queryStarRankingList";

    public HomeStarListPresenter(WorkerManager workerManager,
                                 HomeStarListLeader leader) {
        super(workerManager, leader);
        mHomeListModel = new NetModel<>(workerManager, this);
    }
    @Override
    protected void success(HomeStarListLeader leader, BaseDataBean response, NetEvent event) {
        // Uses the leader the base class passes in, not mLeader(); a response without a data
        // object would throw here.
        leader.getStarRankList(mHomeListModel.getResponseData().data.rows);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable throwable) {
        super.onRequestError(event,throwable);
        HomeStarListLeader loginLeader = mLeader();
        if(loginLeader==null){
            return;
        }
    }


    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent event) {
        super.onCodeError(baseDataBean,event);
        HomeStarListLeader loginLeader = mLeader();
        if(loginLeader==null){
            return;
        }
    }


    public void getStarRankList(){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNo",1);
        hashMap.put("pageSize",3);
        // Page 1 with size 3; the remaining arguments null, 1 and 0 go to getStarHit as given.
        Call<BaseDataBean<StarRankingBean>> call = NetApiProvide.netapi().getStarHit(1, 3, null, 1, 0);
        mHomeListModel.newEvent()
                .call(call)
                .execute();
    }

}
