/*
 * Pages through either the user's friend list or a star's fan list. setStarUuid stores the star
 * id, periods and type. createCall reads them on each page and picks the endpoint by whether the
 * star id is empty. getList returns the rows of either response to the paging base class.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MemBerListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 我的好友和铁粉列表
 */

public class MemBerListPresenter extends PagingPlusPresenter<MemBerListLeader, MemberListBean, MemberRowsBean> {


    public MemBerListPresenter(WorkerManager manager, MemBerListLeader leader) {
        super(manager, leader);
    }

    private String mStarUuid;
    private String periods;
    private int type;

    public void setStarUuid(String starUuid,String periods, int type) {
        mStarUuid = starUuid;
        this.periods = periods;
        this.type = type;
    }

    @Override
    public Call<BaseDataBean<MemberListBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // An empty or null star id selects queryMyFriend with paging only, and periods and type
        // are then ignored. For example, setStarUuid("", "3", 1) still loads friends, while
        // setStarUuid("s1", "3", 1) sends starUuid, periods and type to queryFansList.
        if (TextUtils.isEmpty(mStarUuid)) {
            return NetApiProvide.netapi().queryMyFriend(map);
        } else {
            map.put("starUuid", mStarUuid);
            map.put("periods", periods);
            map.put("type", type);
            return NetApiProvide.netapi().queryFansList(map);
        }
    }

    @Override
    public List<MemberRowsBean> getList(BaseDataBean<MemberListBean> beanBaseDataBean) {
        return beanBaseDataBean.data.rows;
    }
}
