/*
 * Loads pages of followed stars, either for the logged-in user or for a given user id, and hands
 * the rows to the leader. Both entry points end in getFollowStarList, which builds a query map and
 * runs the call through the NetModel. Success passes only the rows list. A server error code or a
 * failed request calls getMyFollowStarListError after the base handling, if a leader is attached.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FollowStarListBean;
import com.cyrivan.commonlib.mvpElement.leader.FansStarListLeader;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;

import retrofit2.Call;

public class FansStarListPresenter extends NetPresenter<FansStarListLeader> {

    private NetModel<FollowStarListBean> mHomeListModel;

    public FansStarListPresenter(WorkerManager worker, FansStarListLeader leader) {
        super(worker, leader);
        mHomeListModel = new NetModel<>(worker, this);
    }

    @Override
    protected void success(FansStarListLeader leader, BaseDataBean bean, NetEvent event) {
        leader.getMyFollowStarListSucceed(mHomeListModel.getResponseData().data.rows);
    }


    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if (mLeader() == null) {
            return;
        }
        mLeader().getMyFollowStarListError();
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        if (mLeader() == null) {
            return;
        }
        mLeader().getMyFollowStarListError();
    }

    //当前登录用户的关注明星列表，未登录时不请求
    public void getMyFollowStarList(int pageNo, int pageSize){

        String userId = UserSp.getUserId();

        // With no stored user id, nothing is sent and the leader gets no callback, neither success
        // nor error.
        if (!TextUtils.isEmpty(userId)) {
            getFollowStarList(userId == null ? "" : userId, pageNo, pageSize);
        }

    }

    //指定用户的关注明星列表
    public void getFollowStarList(String selfUesrId, int pageNo, int pageSize) {

        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("pageNo", pageNo);
        queryMap.put("pageSize", pageSize);

        // A null id leaves userId out of the query, so only paging is sent. For example, ("42", 1,
        // 20) sends pageNo=1, pageSize=20 and userId=42.
        if (selfUesrId != null) {
            queryMap.put("userId", selfUesrId);
        }

        Call<BaseDataBean<FollowStarListBean>> call = NetApiProvide.netapi().getMyFollowStarStarList(queryMap);
        mHomeListModel.newEvent().call(call).execute();
    }
}
