/*
 * Gives the paging base one reward-record request per page and the rows to show from each
 * response. PagingPlusPresenter passes the page number and size into createCall and hands each
 * response to getList, so this class holds no paging state of its own.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RewardBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RewardListBean;
import com.cyrivan.commonlib.mvpElement.leader.RewardRecordListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 奖励记录列表 presenter
 */
public class RewardRecordListPresenter extends PagingPlusPresenter<RewardRecordListLeader, RewardListBean, RewardBean> {

    public RewardRecordListPresenter(WorkerManager workerManager, RewardRecordListLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<RewardListBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // The user id is read from UserSp on each page request, so every page is fetched for the
        // user stored at that moment.
        map.put("userId", UserSp.getUserId());
        return NetApiProvide.netapi().getRewardList(map);
    }

    @Override
    public List<RewardBean> getList(BaseDataBean<RewardListBean> listData) {
        return listData.data.rows;
    }
}
