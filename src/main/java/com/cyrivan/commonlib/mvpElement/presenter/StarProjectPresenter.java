/*
 * Supplies the paged star project list: the paging base passes a page number and size to
 * createCall, which forwards them unchanged, and getList takes the rows from each response. Unlike
 * the other list presenters here, it extends PagingPresenter rather than PagingPlusPresenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsListBean;
import com.cyrivan.commonlib.mvpElement.leader.StarProjectLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPresenter;

import java.util.List;

import retrofit2.Call;

/**
 * <p>描述：明星 项目
 */
public class StarProjectPresenter extends PagingPresenter<StarProjectLeader, StarDeedsListBean, StarDeedsBean> {
    private String mTitleKeyWord;

    public StarProjectPresenter(WorkerManager workManager, StarProjectLeader listLeader) {
        super(workManager, listLeader);
    }

    @Override
    public Call<BaseDataBean<StarDeedsListBean>> createCall(int pageno, int pageSize) {
        return NetApiProvide.netapi().getStarDeedsList(pageno, pageSize);
    }

    @Override
    public List<StarDeedsBean> getList(BaseDataBean<StarDeedsListBean> data) {
        // Expects data to be non-null on every response handed to it.
        return data.data.rows;
    }
}
