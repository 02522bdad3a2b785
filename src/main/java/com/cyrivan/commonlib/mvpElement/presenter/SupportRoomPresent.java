/*
 * Pages through the support rooms of one category for a SupportRoomLeader. PagingPlusPresenter
 * calls createCall for each page and getList to pull the rows out of the reply. The category comes
 * from the index field, which setIndex sets before paging starts.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportRoomLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class SupportRoomPresent extends PagingPlusPresenter<SupportRoomLeader, SupportRoomBean, SupportRoomRowsBean> {
    public SupportRoomPresent(WorkerManager manager, SupportRoomLeader mFatherLeader) {
        super(manager, mFatherLeader);
    }

    /**
     * The field stays 0 until setIndex is called, and in that case 0 is sent as the type.
     */
    private int index;//分类

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public Call<BaseDataBean<SupportRoomBean>> createCall(int nextPage, int loadCount) {
        HashMap<String, Object> parama = new HashMap<>();
        parama.put("pageNo", nextPage);
        parama.put("pageSize", loadCount);
        // For nextPage 1, loadCount 20 and index 2 the map is {pageNo=1, pageSize=20, type=2}.
        parama.put("type", index);
        return NetApiProvide.netapi().getSupportRoomData(parama);
    }

    @Override
    public List<SupportRoomRowsBean> getList(BaseDataBean<SupportRoomBean> datum) {
        return datum.data.rows;
    }
}
