/*
 * Loads one project's details for the user id in UserSp and reports to ProjectDetailsLeader.
 * Success passes the model's typed ProjectDetailBean to getProjectDetailsSeccuss. Code errors and
 * request failures both call getProjectDetailsError once the base handling has run.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProjectDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.ProjectDetailsLeader;
import com.cyrivan.commonlib.sp.UserSp;

import retrofit2.Call;

/**
 *   项目详情
 */

public class ProjectDetailsPresenter extends NetPresenter<ProjectDetailsLeader> {

    /**
     * final and built in the constructor, so every getProjectDetail call reuses one model.
     */
    private final NetModel<ProjectDetailBean> mCampaignsDetailsModel;

    public ProjectDetailsPresenter(WorkerManager workerManager, ProjectDetailsLeader leader) {
        super(workerManager, leader);

        mCampaignsDetailsModel = new NetModel<>(workerManager, this);
    }

    /**
     * Takes the typed data from the model rather than the raw response parameter.
     */
    @Override
    protected void success(ProjectDetailsLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.getProjectDetailsSeccuss(mCampaignsDetailsModel.getResponseData().data);
    }

    /**
     * super runs first to keep the base error handling; the null check skips the callback when
     * there is no leader.
     */
    @Override
    public void onCodeError(BaseDataBean response, NetEvent netEvent) {
        super.onCodeError(response, netEvent);
        if (mLeader() == null) {
            return;
        }
        mLeader().getProjectDetailsError();
    }

    /**
     * Request failures reach the same error callback as code errors.
     */
    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) {
            return;
        }
        mLeader().getProjectDetailsError();
    }


    /**
     * 获取项目详情
     */
    public void getProjectDetail(String projectId) {
        // projectId goes through as given; the user id is read from UserSp on each call.
        Call<BaseDataBean<ProjectDetailBean>> call = NetApiProvide.netapi().getProjectDetails(projectId, UserSp.getUserId());
        mCampaignsDetailsModel.newEvent().call(call).execute();
    }
}
