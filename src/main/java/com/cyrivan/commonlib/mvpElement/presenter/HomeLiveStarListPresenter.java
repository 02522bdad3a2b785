/*
 * Loads the first page of a list filtered by a fixed state, optionally narrowed by a title search,
 * and hands the rows to the leader. getLiveStarList fills a query map and runs the call through
 * the NetModel, and success unwraps data.rows from the stored response. The two error overrides
 * run the base handling and check for a leader but send it no callback. On failure the leader
 * hears nothing from this class.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveStarListBean;
import com.cyrivan.commonlib.mvpElement.leader.HomeLiveStarListLeader;

import java.util.HashMap;

import retrofit2.Call;

/**
 * @description：活动明星列表
 */
public class HomeLiveStarListPresenter extends NetPresenter<HomeLiveStarListLeader> {

    private NetModel<LiveStarListBean> mHomeListModel;

    public HomeLiveStarListPresenter(WorkerManager manager, HomeLiveStarListLeader leader) {
        super(manager, leader);
        mHomeListModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(HomeLiveStarListLeader leader, BaseDataBean dataBean, NetEvent event) {
        leader.getStarLiveList(mHomeListModel.<LiveStarListBean>getResponseData().data.rows);

    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        HomeLiveStarListLeader leader = mLeader();
        if (leader == null) return;

    }

    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        super.onCodeError(dataBean, event);
        HomeLiveStarListLeader leader = mLeader();
        if (leader == null) return;

    }

    /**
     * 获取首页全部活动列表（固定获取第一页）
     *
     * @param pageSize 每页数量
     * @param liveTitle 搜索信息
     */

    public void getLiveStarList(int pageSize, String liveTitle) {
        HashMap<String, Object> map = new HashMap<>();
        // The page number is fixed at 1 and state at the string "1"; only pageSize and the
        // optional title vary between calls.
        map.put("pageNo", 1);
        map.put("pageSize", pageSize);
        map.put("state", "1");
        // A null or empty title leaves the liveTitle key out of the map entirely, so the request
        // is not filtered by title.
        if (liveTitle != null && !liveTitle.isEmpty()) {
            map.put("liveTitle", liveTitle);
        }
        Call<BaseDataBean<LiveStarListBean>> starLiveList = NetApiProvide.netapi().getStarLiveList(map);
        mHomeListModel.newEvent().call(starLiveList).execute();
    }
}
