/*
 * Pages through the welfare list, optionally filtered by a title keyword. For each page,
 * createCall puts pageNo, pageSize and, when one is set, the keyword into the query, and getList
 * returns the rows from the reply. This class extends PagingPresenter rather than the
 * PagingPlusPresenter that the other list presenters here use.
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

public class CampaignsPagingPresenter extends PagingPresenter<CampaignsPagingLeader, WelfareListBean, WelfareBean> {

    /**
     * The value that setTypeWelfare stores into mType.
     */
    public final static int TYPE_WELFARE = 4;
    private Integer mType;
    /**
     * Only a null keyword makes createCall leave the title key out.
     */
    private String mTitleKeyWord;

    public void setTypeWelfare() {
        setType(TYPE_WELFARE);
    }

    public void setType(int type){
        mType = type;
    }

    public void setTitleKeyWord(String titleKeyWord) {
        mTitleKeyWord = titleKeyWord;
    }

    public CampaignsPagingPresenter(WorkerManager workerManager, CampaignsPagingLeader viewLeader) {
        super(workerManager, viewLeader);
    }

    @Override
    public Call<BaseDataBean<WelfareListBean>> createCall(int page, int size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", size);
        // For example, keyword "tea" on page 3 with size 10 gives {pageNo=3, pageSize=10,
        // title=tea}; after setTitleKeyWord(null) the title key is gone again.
        if (mTitleKeyWord != null) {
            map.put("title", mTitleKeyWord);
        }
        return NetApiProvide.netapi().getWelfareList(map);
    }

    @Override
    public List<WelfareBean> getList(BaseDataBean<WelfareListBean> responseData) {
        return responseData.data.rows;
    }

}
