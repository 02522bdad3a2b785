/*
 * Pages through love ledger records. createCall sends only the page number and size in a query map
 * to queryLoveLedger, and getList returns each response's rows; both are overrides used by the
 * paging base class. The presenter keeps no state of its own, so each page request is independent.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LoveLedgerDataBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LoveRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.LoveLedgerLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class LoveLedgerPresenter extends PagingPlusPresenter<LoveLedgerLeader, LoveLedgerDataBean, LoveRowsBean> {
    public LoveLedgerPresenter(WorkerManager manager, LoveLedgerLeader leader) {
        super(manager, leader);
    }

    @Override
    public Call<BaseDataBean<LoveLedgerDataBean>> createCall(int pageNo, int pageSize) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        return NetApiProvide.netapi().queryLoveLedger(map);
    }

    @Override
    public List<LoveRowsBean> getList(BaseDataBean<LoveLedgerDataBean> loveLedgerDataBeanBaseDataBean) {
        // Requires the response to carry a data body; with data null this line throws a
        // NullPointerException.
        return loveLedgerDataBeanBaseDataBean.data.rows;
    }
}
