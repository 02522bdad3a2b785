/*
 * Pages through live sessions for a star's home page, optionally narrowed by star and by title.
 * createCall rebuilds the query map on every page from the current uuid and name fields. Changes
 * made through the setters therefore take effect from the next page requested. getList returns
 * each response's rows to the paging base class.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveStarListBean;
import com.cyrivan.commonlib.mvpElement.leader.LiveStarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 明星主页直播列表
 */

public class LiveStarListPresenter extends PagingPlusPresenter<LiveStarListLeader, LiveStarListBean, LiveBean> {


    public LiveStarListPresenter(WorkerManager manager, LiveStarListLeader leader) {
        super(manager, leader);
    }

    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Call<BaseDataBean<LiveStarListBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // state is always sent as "1". starId and liveTitle are added only when their fields are
        // non-empty, so null and "" both mean no filter. For example, uuid "s1" with name null
        // gives pageNo, pageSize, state and starId.
        map.put("state", "1");
        if (!TextUtils.isEmpty(uuid)) {
            map.put("starId", uuid);
        }
        if(!TextUtils.isEmpty(name)){
            map.put("liveTitle",name);
        }
        return NetApiProvide.netapi().getStarLiveList(map);
    }

    @Override
    public List<LiveBean> getList(BaseDataBean<LiveStarListBean> liveStarListBeanBaseDataBean) {
        return liveStarListBeanBaseDataBean.data.rows;
    }
}
