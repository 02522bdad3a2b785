/*
 * Pages through the members who joined one activity. createCall builds the request for a given
 * page from the stored activityId, and getList pulls the rows out of each response; both are
 * overrides used by the paging base class. setActivityId has to be called before any page is
 * requested, because createCall reads the field at the moment the call is built.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.JoinPersonContent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.JoinPersonLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class JoinPersonPresent extends PagingPlusPresenter<JoinPersonLeader, JoinPersonContent, MemberRowsBean> {


    public JoinPersonPresent(WorkerManager manager, JoinPersonLeader leader) {
        super(manager, leader);
    }

    private String activityId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }


    @Override
    public Call<BaseDataBean<JoinPersonContent>> createCall(int pageNo, int pageSize) {
        return NetApiProvide.netapi().getJoinPerson(activityId, pageNo, pageSize);
    }

    @Override
    public List<MemberRowsBean> getList(BaseDataBean<JoinPersonContent> bean) {
        // Requires the response to carry a data body; with data null this line throws a
        // NullPointerException.
        return bean.data.rows;
    }
}
