/*
 * Pages through support-gold entries, choosing between two endpoints by a support type fixed at
 * construction. Every page sends only page number and size. Both endpoints return SupportGoldBean,
 * so getList reads rows the same way whichever one was used.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.CommonApi;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MySupportLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MySupportPresent extends PagingPlusPresenter<MySupportLeader, SupportGoldBean, SupportGoldRowsBean> {

    /**
     * Set only in the constructor and must not be null, since createCall calls equals on it.
     */
    private String supportType;

    public MySupportPresent(WorkerManager workerManager, MySupportLeader leader, String supportType) {
        super(workerManager, leader);
        this.supportType = supportType;
    }

    @Override
    public Call<BaseDataBean<SupportGoldBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // Example: "offline_support" selects the participated list; any other string, such as
        // "online", selects the initiated list.
        if (supportType.equals("offline_support")) {
            return NetApiProvide.netapi(CommonApi.class).getMyParticipateSupportGold(map);
        } else {
            return NetApiProvide.netapi(CommonApi.class).getMyInitiateSupportGold(map);
        }
    }

    @Override
    public List<SupportGoldRowsBean> getList(BaseDataBean<SupportGoldBean> response) {
        return response.data.rows;
    }
}
