/*
 * Loads a single page of star dynamics, for one user or, with no user, from the all-dynamics
 * endpoint, and passes the rows to the leader. getOnlyDynamicList builds the call and runs it
 * through the NetModel created in the constructor. On success the result is read back from that
 * same model, so both steps depend on the one instance.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDynamicListBean;
import com.cyrivan.commonlib.mvpElement.leader.onlyDynamicLeader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * <p>描述：关注明星的动态详情
 */
public class StarDynamicOnlyPresenter extends NetPresenter<onlyDynamicLeader>{

    /**
     * Holds the typed response of the last request; success reads from here rather than from its
     * untyped BaseDataBean argument.
     */
    private NetModel<StarDynamicListBean> mHomeListModel;

    public StarDynamicOnlyPresenter(WorkerManager workManager, onlyDynamicLeader listLeader) {
        super(workManager, listLeader);
        mHomeListModel = new NetModel<>(workManager,this);
    }

    @Override
    protected void success(onlyDynamicLeader onlyDynamicLeader, BaseDataBean baseDataBean, NetEvent netEvent) {
        // Expects a non-null data object; the leader receives only its rows list.
        StarDynamicListBean starDynamicOnlyBean = mHomeListModel.getResponseData().data;
        onlyDynamicLeader.getOnlyDynamicListSucceed(starDynamicOnlyBean.rows);
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        if (mLeader() == null) return;
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        if (mLeader() == null) return;
    }


    /**
     * 获取明星动态列表
     */
    public void getOnlyDynamicList(String userId, int pageSize) {
        getOnlyDynamicLists(userId, pageSize);


    }



    private void getOnlyDynamicLists(String userId, int pageSize) {
        Call<BaseDataBean<StarDynamicListBean>> call;
        // Always asks for page 1, so pageSize alone sets how many items come back.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", pageSize);
        // A null userId selects the all-dynamics endpoint, which gets starId and name as empty
        // strings instead of a userId.
        if (userId != null) {
            params.put("userId", userId);
            call = NetApiProvide.netapi().getStarDynamicOnlyList(params);
        } else {
            params.put("starId","");
            params.put("name","");
            call = NetApiProvide.netapi().getStarDynamicAllList(params);
        }
        mHomeListModel.newEvent().call(call).execute();
    }
}
