/*
 * Pages through a talent list for a TalentListLeader by giving PagingPlusPresenter the request for
 * each page and the rows of each reply. Unlike the map-based presenters, createCall passes the
 * page number, the page size and the current user id from UserSp as separate arguments.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TalentContent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TalentRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.TalentListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.List;

import retrofit2.Call;

public class TalentListPresent extends PagingPlusPresenter<TalentListLeader,TalentContent,TalentRowsBean> {
    public TalentListPresent(WorkerManager manager, TalentListLeader mFatherLeader) {
        super(manager, mFatherLeader);
    }

    @Override
    public Call<BaseDataBean<TalentContent>> createCall(int nextPage, int loadCount) {
        return NetApiProvide.netapi().getTalentList(nextPage,loadCount, UserSp.getUserId());
    }

    @Override
    public List<TalentRowsBean> getList(BaseDataBean<TalentContent> datum) {
        // The paging base receives the rows list taken from the reply's data.
        return datum.data.rows;
    }
}
