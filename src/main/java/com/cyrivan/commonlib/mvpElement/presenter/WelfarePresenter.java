/*
 * Supplies a paged welfare list to the leader through PagingPresenter. createCall builds the
 * request for a given page number and size, and getList pulls the rows out of each response. An
 * optional title keyword, set with setTitleKeyWord, is added to every request made after it is
 * set.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareListBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPagingLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPresenter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class WelfarePresenter extends PagingPresenter<CampaignsPagingLeader, WelfareListBean, WelfareBean> {

    /**
     * Value 4, passed to setType by setTypeWelfare.
     */
    public static final int TYPE_WELFARE = 4;

    private Integer mType;
    private String mTitleKeyWord;

    public WelfarePresenter(WorkerManager manager, CampaignsPagingLeader mvpBaseLeader) {
        super(manager, mvpBaseLeader);
    }
    public void setTypeWelfare() {
        setType(TYPE_WELFARE);
    }
    @Override
    public Call<BaseDataBean<WelfareListBean>> createCall(int pageNo, int pageSize) {
        // Builds the query map: pageNo and pageSize are always sent, and title only when a keyword
        // is set.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        // Only a null keyword leaves title out. Any other string, blank ones included, is sent as
        // given.
        if (mTitleKeyWord != null) {
            map.put("title", mTitleKeyWord);
        }
        return NetApiProvide.netapi().getWelfareList(map);
    }

    @Override
    public List<WelfareBean> getList(BaseDataBean<WelfareListBean> responseData) {
        // Hands the paging base the rows of the response's data field, so a null data field throws
        // a NullPointerException here.
        return responseData.data.rows;
    }

    /**
     * @param type WelfarePresenter.TYPE_...
     */
    public void setType(int type) {
        mType = type;
    }

    public void setTitleKeyWord(String titleKeyWord) {
        mTitleKeyWord = titleKeyWord;
    }
}
