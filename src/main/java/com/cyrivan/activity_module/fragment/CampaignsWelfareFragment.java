/*
 * Shows the welfare campaign list together with a header section of recommended rows and a banner
 * of adverts, all in one CampaignsWelfareAdapter. A pull refresh asks CampaignsPagingPresenter for
 * the first page and CampaignsRecommendPresenter for the header rows. A non-empty first page then
 * asks AdvertPresenter for the banner, so the banner is reloaded only after such a refresh.
 * Load-more appends pages to the list the adapter reads, and a tap in either section opens
 * CampaignsDetailsActivity with the tapped row's uuid.
 */
package com.cyrivan.activity_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.cyrivan.activity_module.CampaignsDetailsActivity;
import com.cyrivan.activity_module.R;
import com.cyrivan.activity_module.adapter.CampaignsWelfareAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareListBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPagingLeader;
import com.cyrivan.commonlib.mvpElement.leader.RecommendLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsPagingPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.CampaignsRecommendPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CampaignsWelfareFragment extends NetFragment implements CampaignsPagingLeader, OnRefreshLoadMoreListener,
        CampaignsWelfareAdapter.OnItemClick, AdvertLeader, RecommendLeader {

    private CampaignsPagingPresenter mPagingPresenter;
    private CampaignsWelfareAdapter campaignsWelfareAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private AdvertPresenter advertPresenter;
    private View mRootView;
    /**
     * Shared with the adapter, which reads it directly, so it is cleared and appended in place and
     * never replaced.
     */
    private ArrayList<WelfareBean> list=new ArrayList<>();
    private CampaignsRecommendPresenter campaignsRecommendPresenter;
    /**
     * Recommended rows for the header, which is section 0 in itemClickCampaigns. recommendSuccess
     * refills it in place.
     */
    private List<WelfareBean> mHeadList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returns the cached view, so the presenters and the adapter are built once per instance.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_campaigns_welfare, container, false);
        // The presenters are built before initView, because initView calls autoRefresh and
        // getRecommendList on them.
        mPagingPresenter = new CampaignsPagingPresenter(getWorkerManager(),this);
        mPagingPresenter.setTypeWelfare();
        advertPresenter=new AdvertPresenter(getWorkerManager(),this);
        campaignsRecommendPresenter=new CampaignsRecommendPresenter(getWorkerManager(), this);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerView);
        mSmartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        // First view inside the refresh layout that has the library's internal title id. The
        // footer listener below rewrites its text.
        TextView tvTitle = mSmartRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        // An AtomicBoolean, so the anonymous listener can read a value that can still change after
        // it is captured. It starts as true.
        AtomicBoolean netConnected = new AtomicBoolean(true);
        campaignsWelfareAdapter=new CampaignsWelfareAdapter(getContext(),list);
        campaignsWelfareAdapter.setOnChildListItemClick(this);
        // With the header on, list rows sit after the header rows in adapter positions, which
        // loadMoreSuccessPagingList allows for through getHeader().
        campaignsWelfareAdapter.setShowHeader(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(campaignsWelfareAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.autoRefresh();

        mSmartRefreshLayout.setOnMultiPurposeListener(
                new SimpleMultiPurposeListener() {
                    @Override
                    public void onFooterFinish(RefreshFooter footer, boolean success) {
                        super.onFooterFinish(footer, success);
                        // When netConnected is false, the title is replaced after the footer
                        // finishes by a message asking the user to check the network settings.
                        if (!netConnected.get()) {
                            tvTitle.setText("请检查网络设置");
                        }
                    }
                }
        );

        campaignsRecommendPresenter.getRecommendList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPagingPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each pull refresh reloads both the paged list and the header's recommended rows.
        mPagingPresenter.refresh();
        campaignsRecommendPresenter.getRecommendList();
    }

    @Override
    public void refreshSuccessPagingList(List<WelfareBean> list) {
        mSmartRefreshLayout.finishRefresh();
        // Turns load-more back on after an earlier noMorePagingList closed it.
        mSmartRefreshLayout.setNoMoreData(false);
        // An empty first page goes to emptyPagingList, which does nothing, so the old rows stay
        // and no advert request is made.
        if (list.isEmpty()) {
            emptyPagingList();
        } else {
            this.list.clear();
            this.list.addAll(list);
            campaignsWelfareAdapter.notifyDataSetChanged();
            // Adverts are requested, with argument 2, only after a non-empty refresh; their result
            // goes to the adapter's banner.
            advertPresenter.getAdvert(2);
        }
    }
    @Override
    public void emptyPagingList() {
    }

    @Override
    public void noMorePagingList() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<WelfareBean> list) {
        mSmartRefreshLayout.finishLoadMore();
        // Offsets by the header count. For example, with 10 rows and getHeader() returning 1, five
        // new rows are reported at positions 11 to 15.
        int positionStart = this.list.size() + campaignsWelfareAdapter.getHeader();
        this.list.addAll(list);
        campaignsWelfareAdapter.notifyItemRangeInserted(positionStart, list.size());
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void itemClickCampaigns(int section, View view, int position) {
        // Section 0 indexes into the header rows and section 1 into the paged list. position is an
        // index within that section, and other sections are ignored.
        if (section==0){
            WelfareBean welfareItem = mHeadList.get(position);
            CampaignsDetailsActivity.goToHere(getActivity(), welfareItem.uuid, "welfare");
        }else if (section==1){
          WelfareBean welfareItem = list.get(position);
          CampaignsDetailsActivity.goToHere(getActivity(), welfareItem.uuid, "welfare");

        }
    }

    @Override
    public void getAdvertSucceed(List<AdvertBean> list) {
        campaignsWelfareAdapter.setBannerList(list);
    }

    @Override
    public void getAdvertError() {
    }

    @Override
    public void recommendSuccess(WelfareListBean welfareListBean) {
        // Cleared and refilled rather than replaced, so the list handed to the adapter is the same
        // object on every call.
        mHeadList.clear();
        mHeadList.addAll(welfareListBean.rows);
        campaignsWelfareAdapter.setHeadList(mHeadList);
    }

    @Override
    public void recommendError() {

    }
}
