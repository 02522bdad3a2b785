/*
 * Lists notification rows in a pull-to-refresh, paged RecyclerView and acts on taps. Refresh and
 * load-more gestures call NotifyPresent, whose NotifyLeader callbacks end the gesture, switch
 * PageLayout between content, empty and error, and replace or append to results before notifying
 * NotifyAdapter. A tap records the row and sends a read request through a new ReadMessagePresent.
 * For rows with noticeType 0, the tap then routes by action and activityType to another screen.
 * When a read succeeds, the row is flagged and redrawn, and onReadMessageSuccess posts an
 * unread-count event on the default EventBus.
 */
package com.cyrivan.my_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MessageDetail;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.NotifyLeader;
import com.cyrivan.commonlib.mvpElement.leader.ReadMessageLeader;
import com.cyrivan.commonlib.mvpElement.presenter.NotifyPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ReadMessagePresent;
import com.cyrivan.jpush_im.entity.UnReadMessageCountEvent;
import com.cyrivan.my_module.R;
import com.cyrivan.my_module.adapter.NotifyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotifyFragment extends NetFragment implements OnRefreshLoadMoreListener, NotifyLeader,
        NotifyAdapter.OnSelectItemListener, ReadMessageLeader {

    private View rootView;

    // 页面布局
    private PageLayout pageLayout;

    // RecyclerView
    private NotifyAdapter adapter;

    // SmartRefreshLayout
    private SmartRefreshLayout smartRefreshLayout;

    private NotifyPresent notifyPresent;

    /**
     * Rows shown by NotifyAdapter; onSelectItem indexes into this list with the adapter position,
     * so its order must match what the adapter displays.
     */
    private List<NotifyRowsBean> results;

    // 填充实体类
    private NotifyRowsBean notifyDataBean;
    // 第几项条目
    private int currentPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        // rootView is inflated once and reused, but the view lookups, listeners, presenter and
        // adapter below are rebuilt on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_view, container, false);
        }

        RecyclerView rvContent = rootView.findViewById(R.id.rvContent);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();

        pageLayout = new PageLayout.Builder(getActivity())
                .initPage(smartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        notifyPresent.refresh();
                    }
                })
                .create();
        results = new ArrayList<>();
        notifyPresent = new NotifyPresent(getWorkerManager(), this);
        notifyPresent.setPageSize(20);
        adapter = new NotifyAdapter(results, NotifyFragment.this);
        rvContent.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        notifyPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        notifyPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<NotifyRowsBean> results, boolean isLastPage, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(isLastPage);
        // Both branches fall through, so an empty result still clears the old rows before the
        // adapter is notified.
        if (isEmpty) {
            pageLayout.showEmpty();
        } else {
            pageLayout.hide();
        }
        this.results.clear();
        this.results.addAll(results);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<NotifyRowsBean> results, boolean isLastPage, boolean isEmpty) {
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // With 20 rows shown and a page of 20 more, start is 20 and the adapter learns of inserts
        // at positions 20 to 39; the parameter shadows the field, hence this.results.
        int start = this.results.size();
        this.results.addAll(results);
        this.adapter.notifyItemRangeInserted(start, results.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed load-more only ends the footer with a failure state; the rows and the page
        // state are left as they are.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onSelectItem(int position) {
        // 确认点击消息的位置
        currentPosition = position;
        // The tapped row is kept in notifyDataBean so that updateMessageState can read its uuid
        // and capture it.
        notifyDataBean = results.get(position);
        // 消息设为已读
        updateMessageState();
        // The read request is sent before this check, so every tapped row is marked read, while
        // only rows with noticeType 0 go on to navigate.
        if (notifyDataBean.noticeType != 0) {
            return;
        }
        // 填充实体类
        MessageDetail bean = new MessageDetail();
        bean.title = notifyDataBean.title;
        bean.content = notifyDataBean.detail;
        bean.time = notifyDataBean.createTime;
        // 系统消息
        switch (notifyDataBean.action) {
            case 1:
                switch (notifyDataBean.activityType) {
                    case 0:
                        // 线上活动
                        RouteSkip.skipToOnLineDetailActivity(results.get(position).activityId);
                        break;
                    case 1:
                        // 在线活动
                        RouteSkip.skipToCampaignsDetailActivity(results.get(position).activityId);
                        break;
                    case 2:
                        // 线下活动
                        RouteSkip.skipToOffLineDetailActivity(results.get(position).activityId);
                        break;
                    case 3:
                        // Top10福利
                        RouteSkip.skipToWelfareDetailActivity(results.get(position).activityId, "welfare");
                        break;
                    case 4:
                        // 攻略
                        RouteSkip.skipToArticleDetailActivity(results.get(position).activityId);
                        break;
                    // This case routes directly through ARouter and passes activityId as the
                    // "uuid" extra, whereas the other cases go through RouteSkip helpers.
                    case 6:
                        // 跳转到商城售后详情页面
                        ARouter.getInstance().build("/mall_module/after_detail").withString
                                ("uuid", results.get(position).activityId).navigation();
                        break;
                }
                break;
            case 2:
                // 文章审核消息
                RouteSkip.skipToMyArticleActivity();
                break;
            case 3:
                // 产生了新的粉丝
                RouteSkip.skipToFansActivity(results.get(position).activityId);
                break;
            case 4:
                // 新的圈圈结果反馈
                RouteSkip.skipToCommunityActivity(0);
                break;
            case 5:
                // 清除了线上线下支持
                RouteSkip.skipToMySupportActivity();
                break;
        }
    }

    /**
     * 设置该条系统消息为已读
     */
    private void updateMessageState() {
        // A new presenter is created for each tap; its success marks the row it was sent for,
        // wherever that row is now, and then calls back this fragment.
        final NotifyRowsBean readBean = notifyDataBean;
        // readBean is captured at this moment, so a later tap that reassigns notifyDataBean before
        // this response arrives cannot change which row gets flagged.
        ReadMessagePresent readMessagePresent = new ReadMessagePresent(getWorkerManager(), this) {
            @Override
            protected void success(ReadMessageLeader leader, BaseDataBean responseData, NetEvent netEvent) {
                readBean.whetherRead = true;
                // indexOf returns -1 when results holds no match for readBean; the flag then stays
                // set on the object, but no row is redrawn.
                int index = results.indexOf(readBean);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
                // super.success runs after the redraw, so the read callback to this fragment comes
                // once the row already shows as read.
                super.success(leader, responseData, netEvent);
            }
        };
        // The tapped row's uuid identifies the message for the read request.
        readMessagePresent.readMessage(notifyDataBean.uuid, 0);
    }

    @Override
    public void onReadMessageSuccess() {
        // The row is already marked by its presenter; this posts an UnReadMessageCountEvent so
        // that subscribers elsewhere can adjust.
        EventBus.getDefault().post(new UnReadMessageCountEvent(0, 1));
    }
}
