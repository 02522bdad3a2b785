/*
 * Posts a comment on an activity and returns the saved CommentRowBean to a SaveCommentsLeader.
 * Both public methods end in saveComments, which packs its arguments into a form map and executes
 * the request through mSaveCommentsModel. success reads the created row back from that model.
 * Failures get only the NetPresenter base handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.SaveCommentsLeader;

import java.util.HashMap;

import retrofit2.Call;

public class SaveCommentsPresenter extends NetPresenter<SaveCommentsLeader> {

    private NetModel<CommentRowBean> mSaveCommentsModel;

    public SaveCommentsPresenter(WorkerManager workerManager, SaveCommentsLeader saveCommentsLeader) {
        super(workerManager, saveCommentsLeader);
        mSaveCommentsModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(SaveCommentsLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.saveCommentsSucceed(mSaveCommentsModel.getResponseData().data);
    }

    /**
     * 回复活动
     *
     * @param content      内容
     * @param activityId   活动id
     * @param activityType 活动类型
     */
    public void replyToActivity(String content, String activityId, int activityType) {
        // A top-level reply: image, parentCommentId and parentId are sent as empty strings, not
        // left out. For example, content "hi", activityId "42" and activityType 1 send all six
        // keys, with those three empty.
        saveComments(content,
                "",
                activityId,
                "",
                "",
                activityType);
    }

    /**
     * 评论活动
     *
     * @param content         内容
     * @param image           图片
     * @param activityId      活动id
     * @param parentCommentId 爷爷评论id
     * @param parentId        爸爸评论id
     * @param activityType    活动类型
     */
    public void saveComments(String content, String image, String activityId,
                             String parentCommentId, String parentId, int activityType) {
        // Every key is always put, even when its value is null or empty, so the server receives
        // all six fields on each call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("activityId", activityId);
        map.put("activityType", activityType);
        map.put("parentCommentId", parentCommentId);
        map.put("parentId", parentId);
        map.put("image", image);
        Call<BaseDataBean<CommentRowBean>> call = NetApiProvide.netapi().saveComments(map);
        mSaveCommentsModel.newEvent().call(call).execute();
    }
}
