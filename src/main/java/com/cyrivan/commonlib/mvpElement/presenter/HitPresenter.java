/*
 * Sends a like request and reports the result to the leader: the returned CommunityLoveBean on
 * success, or the server's message on a code error. hit passes the target id, the like type and
 * the current time from DatesUtil to the API, then runs the call through the NetModel. success
 * reads the model's stored response.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;
import com.cyrivan.commonlib.mvpElement.leader.HitLeader;
import com.cyrivan.commonlib.util.DatesUtil;

import retrofit2.Call;

/**
 * @description：点赞请求
 * @PackageName：com.cyrivan.commonlib.mvpElement.presenter
 */
public class HitPresenter extends NetPresenter<HitLeader> {
    private NetModel<CommunityLoveBean> mHitModel;

    public HitPresenter(WorkerManager manager, HitLeader leader) {
        super(manager, leader);
        mHitModel = new NetModel<>(manager, this);
    }
    @Override
    protected void success(HitLeader leader, BaseDataBean dataBean, NetEvent event) {
        leader.hitSucceed(mHitModel.<CommunityLoveBean>getResponseData().data);
    }

    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        // The server's message text goes straight to the leader, and the base code-error handling
        // is not invoked here.
        mLeader().hitCodeError(dataBean.message);
    }

    /**
     *  点赞请求接口
     * @param likeId   评论 选手Id
     * @param likeType type
     */
    public synchronized void hit(String likeId, int likeType) {
        // Because hit is synchronized, two threads cannot build and start calls on mHitModel at
        // the same moment.
        Call<BaseDataBean<CommunityLoveBean>> call = NetApiProvide.netapi().hit(likeId ,likeType, DatesUtil.getNowTime());
        mHitModel.newEvent().call(call).execute();
    }
}
