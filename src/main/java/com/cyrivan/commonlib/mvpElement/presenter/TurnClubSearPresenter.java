/*
 * Same paging shape as TurnClubPresenter, but against the club search endpoint. It supplies the
 * per-page request and the rows extracted from each response to the PagingPlusPresenter base.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TurnClubListBean;
import com.cyrivan.commonlib.mvpElement.leader.TurnClubLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.List;

import retrofit2.Call;

public class TurnClubSearPresenter extends PagingPlusPresenter<TurnClubLeader, TurnClubListBean, TurnClubListBean.TurnClubBean> {
    /**
     * Search key read whenever a page call is built. Changing it affects only pages requested
     * afterwards, and earlier pages keep the old key's results.
     */
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public TurnClubSearPresenter(WorkerManager manager, TurnClubLeader leader) {
        super(manager, leader);
    }

    @Override
    public Call<BaseDataBean<TurnClubListBean>> createCall(int page, int pageSize) {
        return NetApiProvide.netapi().getSearchClubList(page, pageSize, key);
    }

    @Override
    public List<TurnClubListBean.TurnClubBean> getList(BaseDataBean<TurnClubListBean> baseDataBean) {
        // Returns the rows list of the response data as is.
        return baseDataBean.data.rows;
    }
}
