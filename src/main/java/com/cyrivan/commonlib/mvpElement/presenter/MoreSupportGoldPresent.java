/*
 * Pages through support-gold activities of one support type, optionally narrowed by a keyword sent
 * as the activity name. Each page request is a map of page number, page size and supportType, with
 * activityName added only when a keyword is set. getList returns the response's rows. type and
 * keywords are read when each request is built, so changing them affects the next page fetched.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MoreSupportGoldLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MoreSupportGoldPresent extends PagingPlusPresenter<MoreSupportGoldLeader, SupportGoldBean, SupportGoldRowsBean> {

    /**
     * Sent as supportType; 0 until setType is called.
     */
    private int type;
    private String keywords;

    public MoreSupportGoldPresent(WorkerManager workerManager, MoreSupportGoldLeader leader) {
        super(workerManager, leader);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public Call<BaseDataBean<SupportGoldBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("supportType", type);
        // TextUtils.isEmpty treats both null and "" as empty, so clearing the search with either
        // value leaves the key out of the map instead of sending an empty name.
        if (!TextUtils.isEmpty(keywords)) {
            map.put("activityName", keywords);//活动名称
        }
        return NetApiProvide.netapi().querySupportGoldList(map);
    }

    @Override
    public List<SupportGoldRowsBean> getList(BaseDataBean<SupportGoldBean> response) {
        return response.data.rows;
    }
}
