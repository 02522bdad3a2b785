package com.galrafen.you.plan.community.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.community.SocialDetailActivity;
import com.galrafen.you.plan.community.SocialMineActivity;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NotifyRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.NotifyLeader;
import com.cyrivan.commonlib.mvpElement.leader.ReadMessageLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ReadMessagePresent;
import com.cyrivan.jpush_im.entity.UnReadMessageCountEvent;
import com.cyrivan.my_module.adapter.NotifyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SocialNotifyFragment extends NetFragment implements OnRefreshLoadMoreListener, NotifyLeader, NotifyAdapter.OnSelectItemListener, ReadMessageLeader {
    private SocialNotifyPresent notifyPresent;
    private SmartRefreshLayout smartRefreshLayout;
    private View rootView;
    private PageLayout pageLayout;
    private List<NotifyRowsBean> results;
    private NotifyAdapter adapter;
    private NotifyRowsBean notifyDataBean;
    private int currentPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_view, container, false);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.rvContent);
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
                }).create();
        results = new ArrayList<>();
        notifyPresent = new SocialNotifyPresent(getWorkerManager(), this);
        notifyPresent.setPageSize(20);
        adapter = new NotifyAdapter(results, this);
        recyclerView.setAdapter(adapter);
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
    public void refreshSuccessPagingList(List<NotifyRowsBean> realResponseBeanList, boolean isLastPage, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(isLastPage);
        if (isEmpty) {
            pageLayout.showEmpty();
        } else {
            pageLayout.hide();
        }
        results.clear();
        results.addAll(realResponseBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<NotifyRowsBean> realResponseBeanList, boolean isLastPage, boolean isEmpty) {
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        int startAdd = results.size();
        results.addAll(realResponseBeanList);
        adapter.notifyItemRangeInserted(startAdd, realResponseBeanList.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onSelectItem(int position) {
        this.currentPosition = position;
        notifyDataBean = results.get(position);
        updateMessageState();
        if (notifyDataBean.action == 1 && notifyDataBean.activityType == 8) {
            Intent intent = new Intent(getActivity(), SocialDetailActivity.class);
            intent.putExtra("Uuid", notifyDataBean.activityId);
            getActivity().startActivity(intent);
        }
        if (notifyDataBean.action == 7) {
            Intent intent = new Intent(context, SocialMineActivity.class);
            intent.putExtra("UserId", notifyDataBean.sendUserId);
            context.startActivity(intent);
        }
    }

    private void updateMessageState() {
        // Its success marks the row it was sent for, wherever that row is now.
        final NotifyRowsBean readBean = notifyDataBean;
        ReadMessagePresent readMessagePresent = new ReadMessagePresent(getWorkerManager(), this) {
            @Override
            protected void success(ReadMessageLeader leader, BaseDataBean responseData, NetEvent netEvent) {
                readBean.whetherRead = true;
                int index = results.indexOf(readBean);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
                super.success(leader, responseData, netEvent);
            }
        };
        readMessagePresent.readMessage(notifyDataBean.uuid, 0);
    }

    @Override
    public void onReadMessageSuccess() {
        EventBus.getDefault().post(new UnReadMessageCountEvent(0, 1));
    }

}
