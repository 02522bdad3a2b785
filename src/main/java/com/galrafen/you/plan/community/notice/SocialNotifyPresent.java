package com.galrafen.you.plan.community.notice;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.NotifyLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class SocialNotifyPresent extends PagingPlusPresenter<NotifyLeader, NotifyBean, NotifyRowsBean> {
    public SocialNotifyPresent(WorkerManager workerManager, NotifyLeader commentsListLeader) {
        super(workerManager, commentsListLeader);
    }

    @Override
    public Call<BaseDataBean<NotifyBean>> createCall(int pageNo, int pageSize) {
        return NetApiProvide.netapi().querypostNotice(pageNo, pageSize);
    }

    @Override
    public List<NotifyRowsBean> getList(BaseDataBean<NotifyBean> result) {
        return result.data.rows;
    }
}
