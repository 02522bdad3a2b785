/*
 * Loads a user's activity feed and flattens it into display rows for the leader. Each server item
 * can carry up to four kinds of linked record. success turns each non-null record into a
 * StarActivity through a matching transform method, which sets the title, subtitle, type tag, id,
 * picture and a reformatted date. Failures from either the server code or the request itself reach
 * the leader with the event's flagObj, the same value the success path passes along.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.loca.StarActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarsActivityBean;
import com.cyrivan.commonlib.mvpElement.leader.ActivitysListLeader;
import com.cyrivan.commonlib.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ActivityListPresenter extends NetPresenter<ActivitysListLeader> {

    /**
     * Shared between getActivityList, which starts requests on it, and success, which reads the
     * reply from it.
     */
    private NetModel<List<StarsActivityBean>> mActivityListModel;

    public ActivityListPresenter(WorkerManager manager, ActivitysListLeader leader) {
        super(manager, leader);
        mActivityListModel = new NetModel<>(manager,this);
    }

    @Override
    protected void success(ActivitysListLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        List<StarsActivityBean> data = mActivityListModel.getResponseData().data;
        List<StarActivity> temp = new ArrayList<>();
        // A null body still produces a success callback with an empty list, so on success the
        // leader always gets a list.
        if (data == null) {
            leader.getActivitySucceed(temp,event.flagObj);
            return;
        }
        // The order within each item is fixed: star deeds, online support, offline gold support,
        // then welfare. For example, an item with only deeds and welfare set adds two rows, deeds
        // first, and an item with all four null adds none.
        for (StarsActivityBean starsBean : data) {
            if (starsBean.starDeedsAssociationModel != null) {
                temp.add(transformStarDeeds(starsBean.starDeedsAssociationModel));
            }
            if (starsBean.supportActivityAssociationModel != null) {
                temp.add(transformSupportActivity(starsBean.supportActivityAssociationModel));
            }
            if (starsBean.supportGoldAssociationModel != null) {
                temp.add(transformSupportGolds(starsBean.supportGoldAssociationModel));
            }
            if (starsBean.activityWelfareAssociationModel != null) {
                temp.add(transformWelfare(starsBean.activityWelfareAssociationModel));
            }
        }
        leader.getActivitySucceed(temp,event.flagObj);
    }
    /**
     * Builds an offline-support row whose subtitle shows the gold raised. Its time is the end date
     * in yyyy/MM/dd followed by the deadline marker, and the time is left unset when there is no
     * end time.
     */
    private StarActivity transformSupportGolds(StarsActivityBean.SupportGoldAssociationModelBean model) {
        StarActivity temp = new StarActivity();
        temp.title = model.activityName;
        temp.subtitle = "已筹 " + model.reachGold;
        temp.type = "activity_offline_support";
        temp.activityId = model.uuid;
        temp.activityPic = model.activityPic;
        if (model.endTime != null) {
            // endTime has to match yyyy-MM-dd HH:mm:ss for the conversion to the day-only slash
            // format.
            temp.time = DateUtil.resverDate(model.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") + "截止";
        }
        return temp;
    }

    /**
     * Has the same shape as the gold row, but the subtitle shows the supporter count and the type
     * tag marks online support.
     */
    private StarActivity transformSupportActivity(StarsActivityBean.SupportActivityAssociationModelBean model) {
        StarActivity temp = new StarActivity();
        temp.title = model.activityName;
        temp.subtitle = "参与 " + model.supportNum;
        temp.type = "activity_online_support";
        temp.activityId = model.uuid;
        temp.activityPic = model.activityPic;
        if (model.endTime != null) {
            temp.time = DateUtil.resverDate(model.endTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") + "截止";
        }
        return temp;
    }

    /**
     * Maps the numeric deed type to a string tag. Types 1, 2 and 3 keep their number and show a
     * read count, and 4 sets both subtitle and type to unKnow. Any other value matches no case, so
     * the creator stays as the subtitle and the type is not assigned here.
     */
    private StarActivity transformStarDeeds(StarsActivityBean.StarDeedsAssociationModelBean model) {
        StarActivity temp = new StarActivity();
        temp.subtitle = model.creator;
        switch (model.type) {
            case 1:
                temp.subtitle = "阅读 " + model.hits;
                temp.type = "1";
                break;
            case 2:
                temp.subtitle = "阅读 " + model.hits;
                temp.type = "2";
                break;
            case 3:
                temp.subtitle = "阅读 " + model.hits;
                temp.type = "3";
                break;
            case 4:
                temp.subtitle = "unKnow";
                temp.type = "unKnow";
                break;
        }
        temp.title = model.title;
        temp.activityId = model.uuid;
        temp.activityPic = model.activityPic;
        // Unlike the support rows, this date gets no deadline suffix, because it is a creation
        // time.
        if (model.createTime != null) {
            temp.time = DateUtil.resverDate(model.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
        }
        return temp;
    }
    /**
     * Welfare rows always get type tag 4, next to the deeds tags 1 to 3. Unlike the other read
     * labels, this one has no space before the count.
     */
    private StarActivity transformWelfare(StarsActivityBean.ActivityWelfareAssociationModel model) {
        StarActivity temp = new StarActivity();
        temp.subtitle = "阅读" + model.hits;
        temp.title = model.title;
        temp.type = "4";
        temp.activityId = model.uuid;
        temp.activityPic = model.activityPic;
        if (model.createTime != null) {
            temp.time = DateUtil.resverDate(model.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
        }
        return temp;
    }

    public void getActivityList(String userId){
        // The two fixed numbers after the user id are passed to the API unchanged.
        Call<BaseDataBean<List<StarsActivityBean>>> call = NetApiProvide.netapi().getActivityList(userId,1,4);
        mActivityListModel.newEvent().call(call).execute();
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent event) {
        super.onCodeError(baseDataBean, event);
        if (mLeader() == null) {
            return;
        }
        mLeader().getActivityError(event.flagObj);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if (mLeader() == null) {
            return;
        }
        mLeader().getActivityError(event.flagObj);
    }
}
