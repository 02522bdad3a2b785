/*
 * Supplies PagingPlusPresenter with a god-list page request and a row extractor, while paging, the
 * loading guard and the leader callbacks come from the base class.
 */
package com.cyrivan.commonlib.mvpElement.presenter.pagingBase;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;
import com.cyrivan.commonlib.mvpElement.leader.HomeGodLeader;

import java.util.List;

import retrofit2.Call;

public class HomeGodPresenter extends PagingPlusPresenter<HomeGodLeader, GodListBean, GodListBean.GodBean> {
    private String key;

    /**
     * The key is read only when a request is built, so a new key applies from the next refresh or
     * loadMore onward.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public HomeGodPresenter(WorkerManager workerManager, HomeGodLeader leader) {
        super(workerManager, leader);
    }

    @Override
    public Call<BaseDataBean<GodListBean>> createCall(int page, int pageSize) {
        return NetApiProvide.netapi().getGodList(page, pageSize, key);
    }

    @Override
    public List<GodListBean.GodBean> getList(BaseDataBean<GodListBean> data) {
        // Returns the rows of the page's data body; a response whose data is null makes this throw
        // NullPointerException.
        return data.data.rows;
    }
}
