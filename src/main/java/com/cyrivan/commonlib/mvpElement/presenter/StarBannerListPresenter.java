/*
 * Loads the first page of star banners and hands its rows to the leader. getBannerList builds a
 * query map with pageNo fixed at 1 and the caller's pageSize, then runs it through mHomeListModel.
 * success unwraps the rows from the parsed StarBannerListBean. Both error overrides defer to the
 * superclass and send the leader nothing.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBannerListBean;
import com.cyrivan.commonlib.mvpElement.leader.StarBannerListLeader;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 获取明星横幅列表
 */
public class StarBannerListPresenter extends NetPresenter<StarBannerListLeader> {
    private NetModel<StarBannerListBean> mHomeListModel;
    public StarBannerListPresenter(WorkerManager workerManager, StarBannerListLeader leader) {
        super(workerManager, leader);
        mHomeListModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(StarBannerListLeader leader, BaseDataBean moduleBean, NetEvent event) {
        // rows is read from data without a null check, so data must be present on success.
        StarBannerListBean starBannerListBean = mHomeListModel.getResponseData().data;
        leader.getStarBannerList(starBannerListBean.rows);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable error) {
        super.onRequestError(event, error);
        if (mLeader() == null) return;
    }

    @Override
    public void onCodeError(BaseDataBean baseBean, NetEvent event){
        super.onCodeError(baseBean, event);
        if (mLeader() == null) return;
    }

    public void getBannerList(int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        // This is always the first page: with pageSize 10 the map is {pageNo=1, pageSize=10}.
        map.put("pageNo", 1);
        map.put("pageSize", pageSize);
        Call<BaseDataBean<StarBannerListBean>> call = NetApiProvide.netapi().getStarBannerList(map);
        mHomeListModel.newEvent().call(call).execute();
    }

}
