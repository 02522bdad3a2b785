/*
 * Pages through the stars the current user follows. For each page, createCall builds a query of
 * page number, page size and the user id from UserSp. getList returns the rows of the
 * FollowStarListBean reply, so the presenter holds no state of its own.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FollowStarListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.AllLoveLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * @description:所有关注的界面
 */
public class AllLovePresenter extends PagingPlusPresenter<AllLoveLeader, FollowStarListBean, StarBean> {

    public AllLovePresenter(WorkerManager workerManager, AllLoveLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<FollowStarListBean>> createCall(int page, int size) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageNo", page);
        maps.put("pageSize", size);
        // The user id is read from UserSp on every page, so a login change between pages shows up
        // in the next request.
        maps.put("userId", UserSp.getUserId());
        return NetApiProvide.netapi().getMyFollowStarStarList(maps);
    }

    @Override
    public List<StarBean> getList(BaseDataBean<FollowStarListBean> responseData) {
        // Assumes the reply carries data; the rows list is handed back as the same object held by
        // the reply.
        return responseData.data.rows;
    }
}
