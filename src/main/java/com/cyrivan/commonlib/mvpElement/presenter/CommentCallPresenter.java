/*
 * Loads a CommentCallBean, either for an activity or for a set of template tags, and passes it to
 * a CommentCallLeader. getCommentCall chooses one of two endpoints that share the same body type
 * and starts the request on a single model.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.text.TextUtils;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentCallBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentCallLeader;

import retrofit2.Call;

public class CommentCallPresenter extends NetPresenter<CommentCallLeader> {

    /**
     * Carries the CommentCallBean response of whichever endpoint getCommentCall chose.
     */
    private NetModel<CommentCallBean> mQiniuTokenModel;


    public CommentCallPresenter(WorkerManager workerManager, CommentCallLeader leader) {
        super(workerManager, leader);
        mQiniuTokenModel = new NetModel<>(workerManager, this);

    }

    @Override
    protected void success(CommentCallLeader leader, BaseDataBean result, NetEvent event) {
        leader.getCommentCallList((CommentCallBean) mQiniuTokenModel.getResponseData().data);
    }

    public void getCommentCall(String activityId, String activityTemplateTags) {
        // TextUtils.isEmpty is true for both null and "". With no tags, the activity endpoint is
        // used. With any non-empty tags, getCommentsTemplateByTags is called and activityId is
        // ignored.
        Call<BaseDataBean<CommentCallBean>> call = TextUtils.isEmpty(activityTemplateTags) ? NetApiProvide.netapi().getCommentCall(activityId) : NetApiProvide.netapi().getCommentsTemplateByTags(activityTemplateTags);
        mQiniuTokenModel.newEvent().call(call).execute();
    }
}
