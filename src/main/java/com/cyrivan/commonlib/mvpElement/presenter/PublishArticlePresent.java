/*
 * Sends one article-publish request and reports the outcome to a PublishArticleLeader.
 * publishArticle fills a CommunityPublish body and runs it through netModel. NetPresenter then
 * calls success on a good response, or onRequestError or onCodeError on failure, and each error
 * path ends in publishArticleError. The response body is never read, so the model is typed to
 * Object.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.support.annotation.NonNull;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.request.CommunityPublish;
import com.cyrivan.commonlib.mvpElement.leader.PublishArticleLeader;

import retrofit2.Call;

public class PublishArticlePresent extends NetPresenter<PublishArticleLeader> {

    private NetModel<Object> netModel;

    public PublishArticlePresent(WorkerManager workerManager, PublishArticleLeader leader) {
        super(workerManager, leader);
        netModel = new NetModel<>(workerManager, this);
    }

    @Override
    protected void success(PublishArticleLeader leader, BaseDataBean responseData, NetEvent netEvent) {
        leader.publishArticleSuccess();
    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {
        super.onRequestError(netEvent, throwable);
        // The leader may be gone by the time the response arrives, so it is checked for null after
        // the base class has handled the error.
        if (mLeader() != null) {
            mLeader().publishArticleError();
        }
    }


    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        if (mLeader() != null) {
            mLeader().publishArticleError();
        }
    }

    public void publishArticle(@NonNull String title, String content, String starIds, String picUrl, String movieUrl) {

        CommunityPublish communityPublish = new CommunityPublish();
        communityPublish.title = title;
        communityPublish.content = content;
        // Optional fields are copied only when non-null, so a null argument leaves that
        // CommunityPublish field at its default. Title and content are set unconditionally.
        if (starIds != null) {
            communityPublish.starIds = starIds;
        }
        if (picUrl != null) {
            communityPublish.picUrl = picUrl;
        }
        if (movieUrl != null) {
            communityPublish.movieUrl = movieUrl;
        }
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().publishArticle(communityPublish);
        netModel.newEvent().call(call).execute();
    }
}
