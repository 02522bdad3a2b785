/*
 * Loads the first page of a star's detail list and hands its rows to the leader. getDetailInfo
 * puts pageNo 1, the caller's pageSize and the star id into a query map, then runs the call
 * through mHomeListModel. success unwraps the rows from the parsed StarDetailListBean. Both error
 * overrides defer to the superclass and give the leader no callback.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDetailListBean;
import com.cyrivan.commonlib.mvpElement.leader.StarDetailListLeader;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 获取明星详情列表
 */
public class StarDetailListPresenter extends NetPresenter<StarDetailListLeader> {
    private NetModel<StarDetailListBean> mHomeListModel;
    public StarDetailListPresenter(WorkerManager workerManager, StarDetailListLeader leader) {
        super(workerManager, leader);
        mHomeListModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(StarDetailListLeader leader, BaseDataBean moduleBean, NetEvent event) {
        // The moduleBean argument is not used; the rows come from the model's parsed data, which
        // must be non-null.
        StarDetailListBean starDetailListBean = mHomeListModel.getResponseData().data;
        leader.getStarDetailList(starDetailListBean.rows);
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

    public void getDetailInfo(int pageSize, String starId) {
        HashMap<String, Object> map = new HashMap<>();
        // Paging is fixed to page 1: pageSize 20 and starId "s1" yield {pageNo=1, pageSize=20,
        // starId=s1}.
        map.put("pageNo", 1);
        map.put("pageSize", pageSize);
        map.put("starId", starId);

        Call<BaseDataBean<StarDetailListBean>> call = NetApiProvide.netapi().getStarDetailList(map);
        mHomeListModel.newEvent().call(call).execute();
    }
}
