/*
 * Supplies the page request and the list extraction for a paged record list, and leaves paging
 * state to PagingPlusPresenter. createCall receives the page number and size and returns the
 * Retrofit call. getList pulls the rows out of each response, so the base class gets a plain list
 * for every page.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordDataBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.GoldRecordLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class GoldRecordPresent extends PagingPlusPresenter<GoldRecordLeader, GoldRecordDataBean, GoldRecordRowsBean> {
    public GoldRecordPresent(WorkerManager manager, GoldRecordLeader leader) {
        super(manager, leader);
    }

    @Override
    public Call<BaseDataBean<GoldRecordDataBean>> createCall(int pageNo, int pageSize) {
        // Page number and size go into a map under the keys pageNo and pageSize; for example, page
        // 2 with size 20 sends {pageNo=2, pageSize=20}.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return NetApiProvide.netapi().getGoldRecord(params);
    }

    @Override
    public List<GoldRecordRowsBean> getList(BaseDataBean<GoldRecordDataBean> dataBean) {
        return dataBean.data.rows;
    }
}
