/*
 * Sends a list of star ids to the overlapMyFollowStars endpoint and tells the leader when the
 * request succeeds. Both public methods end in the same request. The response body is not read, so
 * the model is typed Object.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;

import java.util.List;

import retrofit2.Call;

public class OverlapMyFollowStarsPresenter extends NetPresenter<OverlapMyFollowStarsLeader> {

    private NetModel<Object> mOverlapMyFollowStarsModel;

    public OverlapMyFollowStarsPresenter(WorkerManager workerManager, OverlapMyFollowStarsLeader leader) {
        super(workerManager, leader);
        mOverlapMyFollowStarsModel = new NetModel<>(workerManager, this);
    }

    /**
     * No data is passed on; the leader is only notified.
     */
    @Override
    protected void success(OverlapMyFollowStarsLeader leader, BaseDataBean response, NetEvent netEvent) {
        leader.overlapMyFollowStarsSuccess();
    }

    /**
     * 重点关注某个明星
     */
    public void overlapMyFollowStarsForStarBean(List<String> starIdList) {
        // Delegates unchanged, so both entry points behave the same for any list, including an
        // empty or null one.
        overlapMyFollowStars(starIdList);
    }

    /**
     * 重点关注某个明星
     */
    public void overlapMyFollowStars(List<String> starIdList) {
        // The whole list goes in one request rather than one call per id.
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().overlapMyFollowStars(starIdList);
        mOverlapMyFollowStarsModel.newEvent().call(call).execute();
    }
}
