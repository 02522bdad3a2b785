/*
 * Pages through the comments of one activity, building each page's query from filter fields set
 * beforehand through setters. createCall turns those fields into a map in which some keys are sent
 * only when set. getList takes the rows from the response for the PagingPlusPresenter base. A
 * setter call has no effect on a page that was already requested.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentListBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.PagingPlusPresenter;
import com.cyrivan.commonlib.sp.UserSp;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CommentListPresenter extends PagingPlusPresenter<CommentListLeader, CommentListBean, CommentRowBean> {

    public CommentListPresenter(WorkerManager workerManager, CommentListLeader leader) {
        super(workerManager, leader);
    }
    /**
     * Null until setImageFlag is called; both null and "" count as unset in createCall.
     */
    private String imageFlag;
    public void setImageFlag(String imageFlag) {
        this.imageFlag = imageFlag;
    }
    private String mActivityId;

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    private int uniqueIdentifies;

    public void setUniqueIdentifies(int uniqueIdentifies) {
        this.uniqueIdentifies = uniqueIdentifies;
    }

    /**
     * Both default to 0. For orderType, 0 means the key is omitted; activityType is sent even when
     * it is 0.
     */
    private int activityType;
    private int orderType;

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public Call<BaseDataBean<CommentListBean>> createCall(int pageNo, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("currentUserId", UserSp.getUserId());
        // Example: with uniqueIdentifies 0, orderType 3, imageFlag null and activityType 0, page 1
        // of size 10 sends pageNo 1, pageSize 10, currentUserId, orderType 3 and activityType 0.
        if (uniqueIdentifies != 0) {
            map.put("uniqueIdentifies", uniqueIdentifies);
        }
        if(orderType!=0){
            map.put("orderType", orderType);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either leaves imageFlag out.
        if(!TextUtils.isEmpty(imageFlag)){
            map.put("imageFlag", imageFlag);
        }
        // Sent without a check, unlike the optional keys above.
        map.put("activityType",activityType);
        // mActivityId is passed as its own argument, not in the map, and is null if setActivityId
        // was never called.
        Call<BaseDataBean<CommentListBean>> childComment = NetApiProvide.netapi().findCommentList(mActivityId, map);
        return childComment;
    }

    @Override
    public List<CommentRowBean> getList(BaseDataBean<CommentListBean> responseData) {
        return responseData.data.rows;
    }
}
