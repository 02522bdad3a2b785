/*
 * Loads one small page of star deeds and hands its rows to the leader. fetchStarStory and fetch
 * both send the request through mModel. When the base class reports success, success reads the
 * rows from the model's stored response rather than from its response argument, then passes them
 * to fetchCampaignsListSucceed.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsListBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsListLeader;

import java.util.List;

public class CampaignsListPresenter extends NetPresenter<CampaignsListLeader>{
    public final NetModel<StarDeedsListBean> mModel;
    /**
     * Article type code that fetchStarStory passes to fetch.
     */
    public static  final int TYPE_STAR_STORY = 2;    //活动故事

    public CampaignsListPresenter(WorkerManager workerManager,
                           CampaignsListLeader leader) {
        super(workerManager, leader);
        mModel = new NetModel<>(getWorkerManager(),this);
    }

    @Override
    protected void success(CampaignsListLeader leader, BaseDataBean response, NetEvent event) {
        List<StarDeedsBean> rows = mModel.getResponseData().data.rows;
        mLeader().fetchCampaignsListSucceed(rows);
    }

    public void fetchStarStory (){
        fetch(TYPE_STAR_STORY);
    }
    /**请求故事列表
     */
    public void fetch (int articleType){
        // Requests page 1 with a page size of 5.
        mModel.execute(NetApiProvide.netapi().getStarDeedsList(1, 5));
    }
}
