/*
 * Runs a community search for a keyword and reports either the result or a single error callback
 * to the leader. searchCommunity sends the title with the stored user id through netModel, and
 * success reads the parsed SearchCommunity from netModel rather than from its moduleBean argument.
 * Request failures and server code errors both run the superclass handling first and then call
 * getSearchCommunityError, which is skipped when the leader is gone.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SearchCommunity;
import com.cyrivan.commonlib.mvpElement.leader.SearchCommunityLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

/**
 *   获取社区搜索数据
 */
public class SearchCommunityPresent extends NetPresenter<SearchCommunityLeader> {

    private NetModel<SearchCommunity> netModel;

    public SearchCommunityPresent(WorkerManager workerManager, SearchCommunityLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);

    }

    @Override
    protected void success(SearchCommunityLeader leader, BaseDataBean moduleBean, NetEvent event) {
        leader.getSearchCommunitySuccess(netModel.getResponseData().data);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable error) {
        super.onRequestError(event, error);
        // mLeader() can be null here, so the callback is guarded; the same guard repeats in
        // onCodeError.
        if (mLeader() != null) {
            mLeader().getSearchCommunityError();
        }
    }

    @Override
    public void onCodeError(BaseDataBean baseBean, NetEvent event) {
        super.onCodeError(baseBean, event);
        if (mLeader() != null) {
            mLeader().getSearchCommunityError();
        }
    }

    /**
     * 获取社区搜索数据
     * @param title 搜索关键字
     * */
    public void searchCommunity(@NonNull  String title) {
        // The literals 1 and 4 are passed unchanged with every search, whatever the title.
        Call<BaseDataBean<SearchCommunity>> call = NetApiProvide.netapi().getSearchCommunity(title, UserSp.getUserId(), 1, 4);
        netModel.newEvent().call(call).execute();
    }
}
