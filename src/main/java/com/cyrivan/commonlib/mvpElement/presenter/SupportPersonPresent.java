/*
 * Pages through the partners of one support activity for a SupportPersonLeader.
 * PagingPlusPresenter asks createCall for each page's request and asks getList for the rows to
 * show. This class therefore supplies only the activity id, the paging parameters and where the
 * rows sit in the reply. setActivityId must be called before the first page is loaded, since
 * createCall reads that field.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportPartnerBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportPersonLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SupportPersonPresent extends PagingPlusPresenter<SupportPersonLeader, SupportPartnerBean, PartnerBean> {

    private String activityId;

    public SupportPersonPresent(WorkerManager manager, SupportPersonLeader mFatherLeader) {
        super(manager, mFatherLeader);
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public Call<BaseDataBean<SupportPartnerBean>> createCall(int nextPage, int loadCount) {
        HashMap<String, Object> parama = new HashMap<>();
        // For nextPage 2 and loadCount 10 the map is {pageNo=2, pageSize=10}.
        parama.put("pageNo", nextPage);
        parama.put("pageSize", loadCount);
        return NetApiProvide.netapi().querySupportDetail(activityId,parama);
    }

    @Override
    public List<PartnerBean> getList(BaseDataBean<SupportPartnerBean> datum) {
        return datum.data.rows;
    }
}
