/*
 * Provides paged record rows to the leader through PagingPlusPresenter. That base class calls
 * createCall to build the request for each page and getList to pull the rows out of each response.
 * Only the page number and page size are sent.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordDataBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class WhoStickPresent extends PagingPlusPresenter<WhoStickLeader, GoldRecordDataBean, GoldRecordRowsBean> {
    public WhoStickPresent(WorkerManager manager, WhoStickLeader mvpBaseLeader) {
        super(manager, mvpBaseLeader);
    }

    @Override
    public Call<BaseDataBean<GoldRecordDataBean>> createCall(int pageNo, int pageSize) {
        // Both values pass through unchanged; for example, page 2 of size 20 sends pageNo=2 and
        // pageSize=20.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        Call<BaseDataBean<GoldRecordDataBean>> whoStickBill = NetApiProvide.netapi().getWhoStickBill(params);
        return whoStickBill;
    }

    @Override
    public List<GoldRecordRowsBean> getList(BaseDataBean<GoldRecordDataBean> responseData) {
        // Returns the rows of the response's data field, so a null data field throws a
        // NullPointerException here.
        return responseData.data.rows;
    }

}
